// PLACEHOLDER: replaced by the today/to-dos/countdowns/notes/search work.
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.Course
import com.fenlaria.kemiao.days.data.model.Todo

@Composable fun TodayScreen(state: DaysUiState, vm: DaysViewModel, activity: Activity, focusTodos: Boolean) { Text("今天") }
@Composable fun ColumnScope.TodoCardContent(todo: Todo, vm: DaysViewModel, state: DaysUiState) { Text(todo.title) }
fun dayRows(state: DaysUiState, iso: String, onOpenEvent: (String) -> Unit, onOpenTodo: (String) -> Unit, onOpenCourse: (Course, String) -> Unit, onOpenExam: (String) -> Unit): List<DayRow> = emptyList()
@Composable fun CountdownScreen(state: DaysUiState, vm: DaysViewModel) { Text("倒数日") }
@Composable fun NotesScreen(state: DaysUiState, vm: DaysViewModel) { Text("便签") }
@Composable fun SearchScreen(state: DaysUiState, vm: DaysViewModel) { Text("搜索") }
