/*
 * Wraps SendCard as a lazy-list item and passes the current WakeUi read from the state, plus the
 * app data and view model.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.fenlaria.kemiao.days.data.model.AppData

internal class SendCardItem(
    private val data: AppData,
    private val model: FriendWakeViewModel,
    private val state: State<WakeUi>,
) {
    @Composable operator fun invoke(scope: LazyItemScope) = SendCard(state.value, data, model)
}
