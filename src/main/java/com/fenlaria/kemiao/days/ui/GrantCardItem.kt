/*
 * Wraps GrantCard as a lazy-list item and hands it the current WakeUi with the app data and view
 * model. Reading state.value here recomposes the item when it changes.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.fenlaria.kemiao.days.data.model.AppData

internal class GrantCardItem(
    private val data: AppData,
    private val model: FriendWakeViewModel,
    private val state: State<WakeUi>,
) {
    @Composable operator fun invoke(scope: LazyItemScope) = GrantCard(state.value, data, model)
}
