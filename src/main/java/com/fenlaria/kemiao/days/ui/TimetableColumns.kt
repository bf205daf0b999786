/*
 * Lays out a weekly timetable as one row inside a lazy list item: a fixed-width time-axis gutter,
 * then one column per entry in days. The gutter labels and every day column share the same
 * TimeAxis, so labels and blocks line up through the same minute-to-offset mapping. Courses come
 * from the per-day map, and exams are filtered by weekday before DayColumn receives them with that
 * column's date and the click callbacks.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.fenlaria.kemiao.days.data.model.Course
import com.fenlaria.kemiao.days.data.model.Exam
import com.fenlaria.kemiao.days.data.model.TimeAxis
import com.fenlaria.kemiao.days.data.model.axisHeight
import com.fenlaria.kemiao.days.data.model.axisOffset
import com.fenlaria.kemiao.days.ui.theme.Ink
import com.fenlaria.kemiao.days.ui.theme.Muted

internal class TimetableColumns(
    private val axis: TimeAxis,
    private val days: List<Int>,
    private val byDay: Map<Int, List<Course>>,
    private val exams: List<Exam>,
    private val bottomId: String,
    private val onCourseClick: (Course) -> Unit,
    private val columnDates: Map<Int, String>,
    private val onOpenCourse: (Course, String) -> Unit,
) {
    @Composable fun LazyItemScope.Content() {
        Row(
            Modifier
                .fillMaxWidth()
                .height((axisHeight(axis) + 20f).dp)
                .testTag("course-columns"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(Modifier.width(Gutter).fillMaxHeight().testTag("time-axis"), contentAlignment = Alignment.TopStart) {
                // Each time-axis label is placed at its minute's offset on the axis.
                axis.marks.forEach {
                    // Marks of kind "event" use Ink and all others use Muted; no wrapping and one
                    // line keep each label on a single row.
                    Text(it.label, Modifier.offset(y = axisOffset(it.minutes, axis).dp), color = if (it.kind == "event") Ink else Muted, softWrap = false, maxLines = 1, style = MaterialTheme.typography.labelSmall)
                }
            }
            days.forEach {
                // getValue throws if byDay has no entry for a listed day, so every day in days
                // needs a key, even if its list is empty.
                val dayCourses = byDay.getValue(it)
                // Only the exams falling on this column's weekday.
                val dayExams = exams.filter { exam -> exam.date.weekdayOfIso() == it }
                DayColumn(
                    dayCourses, dayExams, axis, bottomId, onCourseClick, columnDates[it], onOpenCourse,
                    Modifier.weight(1f).fillMaxHeight().testTag("day-column-$it"),
                )
            }
        }
    }
}
