/*
 * Renders TimetableScreen from the current UI state and selected section, with callbacks that
 * replace the section or open the wake route.
 */
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

internal class TimetableRoute(
    private val viewModel: DaysViewModel,
    private val activity: Activity,
    private val timetableSection: MutableState<String>,
    private val nav: NavHostController,
    private val state: State<DaysUiState>,
) {
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The section is held in the passed MutableState, so a write through the setter recomposes
        // this route and feeds the new value back.
        TimetableScreen(
            state.value,
            viewModel,
            activity,
            timetableSection.value,
            { timetableSection.value = it },
            { nav.navigate("wake") },
        )
    }
}
