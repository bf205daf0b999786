/*
 * Labels an import row with the course name, weekday and time span, wrapping to at most two lines.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.fenlaria.kemiao.days.data.model.Course
import com.fenlaria.kemiao.days.data.model.WEEKDAY_LABEL

internal class ImportCourseLabel(private val course: Course) {
    @Composable
    operator fun RowScope.invoke() {
        // A weekday outside WEEKDAY_LABEL's range shows "?" instead of throwing.
        Text(
            "${course.name} · 周${WEEKDAY_LABEL.getOrElse(course.weekday) { "?" }} ${course.startTime}-${course.endTime}",
            maxLines = 2,
        )
    }
}
