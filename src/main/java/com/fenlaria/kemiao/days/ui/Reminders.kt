package com.fenlaria.kemiao.days.ui

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.notify.defaultFor

/** 事项的提醒按钮：显示何时提醒；点开可设本事项提前几分钟、不提醒或恢复默认。 */
@Composable
fun ReminderRulesButton(state: DaysUiState, model: DaysViewModel, bizType: String, bizId: String, time: String) {
    val s = state.data.reminderSettings
    val rule = state.data.reminderRules.find { it.bizType == bizType && it.bizId == bizId }
    val minutes = rule?.minutes ?: s.defaultFor(bizType)
    var open by remember { mutableStateOf(false) }
    TextButton({ open = true }) {
        Text(if (!s.enabled) "提醒已关闭" else if (rule?.enabled == false) "不提醒" else "提前 $minutes 分钟提醒")
    }
    if (!open) return
    var text by remember { mutableStateOf("$minutes") }
    fun done(m: Int?, on: Boolean) {
        model.setReminderRule(bizType, bizId, m, on)
        open = false
    }
    AlertDialog(
        onDismissRequest = { open = false },
        title = { Text("提醒") },
        text = {
            Column {
                Text(time)
                OutlinedTextField(text, { text = it }, label = { Text("提前多少分钟") }, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            }
        },
        confirmButton = { TextButton({ text.toIntOrNull()?.takeIf { it >= 0 }?.let { done(it, true) } }) { Text("保存") } },
        dismissButton = {
            Row {
                TextButton({ done(null, false) }) { Text("不提醒") }
                TextButton({ done(null, true) }) { Text("恢复默认") }
            }
        },
    )
}

/** 提醒需要的权限：通知（API 33 起）与精确闹钟（API 31 起）。 */
@Composable
fun ActivityReminderContent(state: DaysUiState, vm: DaysViewModel, activity: Activity) {
    val notify = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    val exact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || activity.getSystemService(AlarmManager::class.java)!!.canScheduleExactAlarms()
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("提醒权限", fontWeight = FontWeight.SemiBold)
        PermissionLine("通知", notify) { ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 7) }
        PermissionLine("精确闹钟", exact) {
            activity.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.packageName)))
        }
    }
}

@Composable
private fun PermissionLine(label: String, ok: Boolean, ask: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("$label：" + if (ok) "已允许" else "未允许", Modifier.weight(1f))
        if (!ok) TextButton(ask) { Text("去允许") }
    }
}
