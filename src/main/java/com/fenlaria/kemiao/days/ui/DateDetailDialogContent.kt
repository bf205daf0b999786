/*
 * Renders a full-screen detail view for one ISO date and its optional day remark. The caller owns
 * the draft, editing, message and confirmation flags as MutableState holders. This function reads
 * their values into DateDetailBody and passes lambdas that write them back, so the state lives
 * outside it.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.Course
import com.fenlaria.kemiao.days.data.model.HolidayOccurrence
import com.fenlaria.kemiao.days.data.model.formatLong
import com.fenlaria.kemiao.days.data.model.parseIsoDate

@Composable
internal fun DateDetailDialogContent(
    iso: String,
    lunar: String,
    holidays: List<HolidayOccurrence>,
    state: DaysUiState,
    onOpenEvent: (String) -> Unit,
    onOpenTodo: (String) -> Unit,
    onOpenCourse: (Course, String) -> Unit,
    onOpenExam: (String) -> Unit,
    saved: String?,
    draft: MutableState<String>,
    editing: MutableState<Boolean>,
    message: MutableState<String>,
    vm: DaysViewModel,
    confirmLeave: MutableState<Boolean>,
    confirmDelete: MutableState<Boolean>,
    requestClose: () -> Unit,
) {
    Surface(Modifier.fillMaxSize()) {
        // Starting a create clears the draft, while starting an edit seeds it from saved. Cancel
        // raises confirmLeave only when the draft differs from saved, with null counted as empty.
        // Delete only raises confirmDelete.
        DateDetailBody(
            formatLong(parseIsoDate(iso)), lunar,
            holidays.map { holidayLine(it) },
            dayRows(state, iso, onOpenEvent, onOpenTodo, onOpenCourse, onOpenExam),
            saved, editing.value, draft.value, message.value,
            onStartCreate = { draft.value = ""; editing.value = true; message.value = "" },
            onStartEdit = { draft.value = saved.orEmpty(); editing.value = true; message.value = "" },
            onDraftChange = { draft.value = it },
            onSave = {
                if (draft.value.isBlank()) message.value = "请先填写备注" else {
                    // This runs only for a non-blank draft; a blank one just sets the message and
                    // stays in edit mode.
                    vm.saveRemark("day", draft.value, iso, null, null)
                    editing.value = false
                    message.value = "备注已保存"
                }
            },
            onCancel = { if (draft.value != saved.orEmpty()) confirmLeave.value = true else editing.value = false },
            onDelete = { confirmDelete.value = true },
            onClose = requestClose,
        )
    }
}
