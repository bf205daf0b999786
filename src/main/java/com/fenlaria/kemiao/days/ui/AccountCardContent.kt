/*
 * Draws the account card as a padded column inside the caller's column scope, reading the sign-in
 * and sync state from the DaysUiState given at construction. Every button hands its click to the
 * DaysViewModel; the card does not change state itself.
 */
package com.fenlaria.kemiao.days.ui

import android.app.Activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

internal class AccountCardContent(
    private val state: DaysUiState,
    private val vm: DaysViewModel,
    private val activity: Activity,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("账号", fontWeight = FontWeight.SemiBold)
            // A null user means signed out: the card shows the login prompt and button, otherwise
            // the profile, sync status and actions.
            if (state.user == null) {
                Text("登录后和网页看到同一份数据")
                // Keyed on vm and activity, so the click lambda is rebuilt only when either
                // changes and stays the same object across recompositions; login needs the
                // activity.
                val login = remember(vm, activity) { { vm.login(activity) } }
                Button(onClick = login) { LoginButtonLabel() }
            } else {
                // When the user has no name, the card shows a fixed signed-in label instead.
                Text(state.user.name ?: "已登录")
                Text(state.user.accountSub, style = MaterialTheme.typography.bodySmall)
                Text(syncLabel(state.sync))
                // Keyed on vm alone, because syncNow and logout take no other input.
                val sync = remember(vm) { { vm.syncNow() } }
                Button(onClick = sync) { SyncButtonLabel() }
                val logout = remember(vm) { { vm.logout() } }
                TextButton(onClick = logout) { LogoutButtonLabel() }
            }
        }
    }
}
