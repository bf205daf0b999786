/*
 * Renders AdminScreen as a navigation destination, passing it the current UI state and the view
 * model.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

internal class AdminRoute(
    private val viewModel: DaysViewModel,
    private val state: State<DaysUiState>,
) {
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Reading state.value during composition makes this recompose whenever the UI state
        // changes.
        AdminScreen(state.value, viewModel)
    }
}
