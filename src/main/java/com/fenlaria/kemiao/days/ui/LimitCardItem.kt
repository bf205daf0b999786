/*
 * Wraps LimitCard as a lazy-list item. It passes only the settings of the current WakeUi along
 * with the app data and view model, reading state.value on each composition.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.fenlaria.kemiao.days.data.model.AppData

internal class LimitCardItem(
    private val data: AppData,
    private val model: FriendWakeViewModel,
    private val state: State<WakeUi>,
) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        LimitCard(state.value.settings, data, model)
    }
}
