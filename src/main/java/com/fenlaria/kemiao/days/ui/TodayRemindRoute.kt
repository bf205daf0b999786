/*
 * A redirect destination that draws nothing and, once composed, runs SelfSectionNavigate with the
 * nav controller and section state.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class TodayRemindRoute(
    private val timetableSection: MutableState<String>,
    private val nav: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Keying on Unit runs the effect once per entry into composition, not on recompositions.
        LaunchedEffect(Unit) { SelfSectionNavigate(nav, timetableSection) }
    }
}
