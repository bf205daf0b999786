/*
 * Renders the reminder settings form and turns each edit into a complete replacement settings
 * object for the view model. Every control reads from state.data.reminderSettings and writes a
 * copy with one field changed, so a change appears only after the view model publishes new state
 * and this content is rebuilt with it.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

/** 提醒设置卡片：开关、默认提醒分钟数、考试再提前 1 小时；非数字输入会被忽略 */
class ReminderSettingsContent(
    private val state: DaysUiState,
    private val model: DaysViewModel,
) {
    /**
     * Needs a ColumnScope receiver, such as a Card's content block.
     */
    @Composable
        fun ColumnScope.Content() {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                Text("提醒", fontWeight = FontWeight.SemiBold)
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the label the leftover row width, which pushes the switch
                    // to the end of the row.
                    Text("开启提醒", modifier = Modifier.weight(1f))
                    // Copying the current settings keeps the other three fields as they are.
                    Switch(checked = state.data.reminderSettings.enabled, onCheckedChange = { model.updateReminders(state.data.reminderSettings.copy(enabled = it)) })
                }
                // The field always shows the stored number, so typing "4a" or clearing it to ""
                // sends nothing and the old value stays; typing "15" sends 15.
                OutlinedTextField(
                    value = state.data.reminderSettings.classDefaultMinutes.toString(),
                    onValueChange = { s -> s.toIntOrNull()?.let { model.updateReminders(state.data.reminderSettings.copy(classDefaultMinutes = it)) } },
                    label = { Text("默认课程提醒（分钟前）") },
                )
                // Same parsing, applied to the exam default minutes.
                OutlinedTextField(
                    value = state.data.reminderSettings.examDefaultMinutes.toString(),
                    onValueChange = { s -> s.toIntOrNull()?.let { model.updateReminders(state.data.reminderSettings.copy(examDefaultMinutes = it)) } },
                    label = { Text("默认考试提醒（分钟前）") },
                )
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text("考试再提前提 1 小时", modifier = Modifier.weight(1f))
                    Switch(checked = state.data.reminderSettings.examAlsoHourBefore, onCheckedChange = { model.updateReminders(state.data.reminderSettings.copy(examAlsoHourBefore = it)) })
                }
            }
    }
}
