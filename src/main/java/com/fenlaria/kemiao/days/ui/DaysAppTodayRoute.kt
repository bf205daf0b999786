/*
 * Supplies the today route's content as an AnimatedContentScope extension, the shape a navigation
 * graph destination takes. It forwards the current ui state, view model and activity to
 * TodayScreen.
 */
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

internal class DaysAppTodayRoute(
    private val viewModel: DaysViewModel,
    private val activity: Activity,
    private val state: State<DaysUiState>,
    private val todayFocus: MutableState<String>,
) {
    /**
     * The back stack entry is not read. State and todayFocus are read during composition, so a
     * change to either recomposes the screen.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The "todos" focus opens the today screen on its to-do section
        TodayScreen(
            state.value,
            viewModel,
            activity,
            todayFocus.value == "todos",
        )
    }
}
