// PLACEHOLDER: replaced by the timetable work.
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.Course
import com.fenlaria.kemiao.days.data.model.Exam
import com.fenlaria.kemiao.days.data.model.TimeAxis

@Composable fun TimetableScreen(state: DaysUiState, vm: DaysViewModel, activity: Activity, section: String, onSection: (String) -> Unit, onWake: () -> Unit) { Text("课表 $section") }
val Gutter = 44.dp
@Composable fun DayColumn(courses: List<Course>, exams: List<Exam>, axis: TimeAxis, bottomId: String, onCourseClick: (Course) -> Unit, date: String?, onOpenCourse: (Course, String) -> Unit, modifier: Modifier) { Text("") }
@Composable fun RecurringBlock(state: DaysUiState, vm: DaysViewModel) { Text("自律课表") }
