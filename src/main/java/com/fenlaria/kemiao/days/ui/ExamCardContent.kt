/*
 * Draws one exam card with a title carrying the kind label, a date and place line, a
 * reminder-rules button and a delete button for that exam.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.EXAM_KIND_LABEL
import com.fenlaria.kemiao.days.data.model.Exam

@Composable
internal fun ColumnScope.ExamCardContent(exam: Exam, state: DaysUiState, model: DaysViewModel) {
    Column(Modifier.padding(12.dp)) {
        // A kind missing from EXAM_KIND_LABEL shows its raw value.
        Text(
            "${exam.name} · ${EXAM_KIND_LABEL[exam.kind] ?: exam.kind}",
            fontWeight = FontWeight.Medium,
        )
        // A null location or seat prints as empty text, so the extra spaces remain.
        Text("${exam.date} ${exam.startTime} ${exam.location ?: ""} ${exam.seat ?: ""}")
        // Reminders are scoped by bizType "exam" plus the exam id.
        ReminderRulesButton(
            state = state,
            model = model,
            bizType = "exam",
            bizId = exam.id,
            time = "${exam.date} ${exam.startTime}",
        )
        // The action is rebuilt when the model or exam changes, so deletion targets the shown
        // exam's id.
        val onRemove = remember(model, exam) { RemoveExamAction(model, exam) }
        TextButton(onRemove) { Text("删除") }
    }
}
