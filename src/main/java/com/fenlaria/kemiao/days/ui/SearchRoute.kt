/*
 * Renders SearchScreen as a navigation destination from the current UI state and the view model.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

internal class SearchRoute(
    private val viewModel: DaysViewModel,
    private val state: State<DaysUiState>,
) {
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Reading state.value during composition makes the search screen recompose whenever the
        // state changes.
        SearchScreen(state.value, viewModel)
    }
}
