/*
 * Wraps RecurringBlock as a lazy-list item lambda, passing the UI state and view model through
 * unchanged.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

internal fun recurringBlockItem(state: DaysUiState, vm: DaysViewModel): @Composable LazyItemScope.() -> Unit = {
    RecurringBlock(state, vm)
}
