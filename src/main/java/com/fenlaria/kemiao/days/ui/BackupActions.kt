/*
 * Renders the backup section's three buttons. Export sends the view model's share intent to the
 * system chooser, import starts the caller's document picker, and clear only raises a shared
 * confirmation flag. Handling the picked file and wiping data is left to the caller, which owns
 * the launcher and the flag.
 */
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenlaria.kemiao.days.app.DaysViewModel

@Composable
internal fun ColumnScope.BackupActions(
    activity: Activity,
    vm: DaysViewModel,
    importPicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
    confirmClear: MutableState<Boolean>,
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("备份", fontWeight = FontWeight.SemiBold)
        // The chooser lets the user pick any app that handles the intent from shareBackup().
        TextButton(onClick = {
            activity.startActivity(Intent.createChooser(vm.shareBackup(), "导出日事备份"))
        }) { Text("导出分享 JSON") }
        // The picked Uri, or null if the user cancels, goes to the launcher's callback, not to
        // this code.
        TextButton(onClick = { importPicker.launch(arrayOf("application/json", "text/plain")) }) { Text("导入 JSON") }
        // Nothing is deleted here.
        TextButton(onClick = { confirmClear.value = true }) { Text("清空本机数据") }
    }
}
