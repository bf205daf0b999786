/*
 * Places the reminder settings form in a full-width card as one entry of a lazy list.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

class MoreScreenReminderItem(private val state: DaysUiState, private val vm: DaysViewModel) {
    @Composable
    fun LazyItemScope.Item() {
        // Card's content lambda has a ColumnScope receiver, which Content needs, and with() brings
        // that extension into scope.
        Card(Modifier.fillMaxWidth()) { with(ReminderSettingsContent(state, vm)) { Content() } }
    }
}
