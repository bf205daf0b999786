// PLACEHOLDER: replaced by the reminders work.
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

@Composable fun ReminderRulesButton(state: DaysUiState, model: DaysViewModel, bizType: String, bizId: String, time: String) { Text("提醒") }
@Composable fun ActivityReminderContent(state: DaysUiState, vm: DaysViewModel, activity: Activity) { Text("权限") }
