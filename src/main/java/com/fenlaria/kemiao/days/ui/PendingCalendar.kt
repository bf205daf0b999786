// PLACEHOLDER: replaced by the calendar work.
package com.fenlaria.kemiao.days.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.HolidayOccurrence

@Composable fun CalendarScreen(state: DaysUiState, vm: DaysViewModel) { Text("日历") }
fun holidayLine(occurrence: HolidayOccurrence): String = occurrence.name
@Composable fun DateDetailBody(
    date: String, lunar: String, holidays: List<String>, rows: List<DayRow>, saved: String?, editing: Boolean, draft: String, message: String,
    onStartCreate: () -> Unit, onStartEdit: () -> Unit, onDraftChange: (String) -> Unit, onSave: () -> Unit, onCancel: () -> Unit, onDelete: () -> Unit, onClose: () -> Unit,
) { Text(date) }
