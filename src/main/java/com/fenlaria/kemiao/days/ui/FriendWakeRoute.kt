/*
 * Shows FriendWakeScreen from the current UI data, wiring its first callback to the guard route
 * and its second to the health route.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenlaria.kemiao.days.app.DaysUiState

internal class FriendWakeRoute(
    private val nav: NavHostController,
    private val state: State<DaysUiState>,
) {
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val data = state.value.data
        FriendWakeScreen(
            data,
            {
                // With no navigation options, each call pushes another guard entry onto the back
                // stack.
                nav.navigate("guard")
            },
            {
                nav.navigate("health")
            },
        )
    }
}
