/*
 * Wraps the backup actions in a full-width card and exposes it as a lazy-list item lambda. The
 * activity, view model, picker launcher and clear flag pass straight through to BackupActions
 * unchanged, so the card adds only layout and holds no state of its own.
 */
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.fenlaria.kemiao.days.app.DaysViewModel

@Composable
private fun LazyItemScope.BackupCard(
    activity: Activity,
    vm: DaysViewModel,
    importPicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
    confirmClear: MutableState<Boolean>,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        BackupActions(activity, vm, importPicker, confirmClear)
    }
}

/**
 * Returns a lambda rather than emitting UI, so nothing composes until a lazy list invokes it in
 * its item scope.
 */
internal fun backupCardItem(
    activity: Activity,
    vm: DaysViewModel,
    importPicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
    confirmClear: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    BackupCard(activity, vm, importPicker, confirmClear)
}
