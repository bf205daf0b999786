/*
 * Shows a text button in a lazy list. Each click starts a new background thread that pulls and
 * schedules remote alarms, then asks the view model to refresh the app data without waiting for
 * that pull.
 */
package com.fenlaria.kemiao.days.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fenlaria.kemiao.days.data.model.AppData
import com.fenlaria.kemiao.days.notify.RemoteAlarmSync

internal class RefreshButtonItem(
    private val context: Context,
    private val model: FriendWakeViewModel,
    private val data: AppData,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Keyed on all four inputs, so the same click lambda is reused across recompositions until
        // one of them changes.
        val onRefresh = remember(model, data, scope, context) {
            {
                // Pull remote alarms off the main thread; any failure is ignored.
                Thread { runCatching { RemoteAlarmSync(context).pullAndSchedule() } }.start()
                model.refresh(data)
            }
        }
        TextButton(
            onClick = onRefresh,
            content = refreshLabel,
        )
    }
}
