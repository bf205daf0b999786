/*
 * Wraps the activity reminder content in a full-width card, forming one entry of a lazy list.
 */
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

class MoreScreenActivityItem(private val state: DaysUiState, private val vm: DaysViewModel, private val activity: Activity) {
    /**
     * Item is an extension on LazyItemScope, so it can only be called inside a lazy list item
     * block; state, vm and activity are passed on unchanged.
     */
    @Composable
    fun LazyItemScope.Item() {
        Card(Modifier.fillMaxWidth()) { ActivityReminderContent(state, vm, activity) }
    }
}
