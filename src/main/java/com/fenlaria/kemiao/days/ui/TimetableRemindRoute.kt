package com.fenlaria.kemiao.days.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class TimetableRemindRoute(
    private val timetableSection: MutableState<String>,
    private val nav: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        LaunchedEffect(Unit) {
            // Set before navigating so the timetable screen first composes with the remind section
            // already selected.
            timetableSection.value = "remind"
            nav.popBackStack() // drop this redirect, so that popUpTo won't save it with the pages it clears
            nav.navigate("timetable") {
                // Pops back to today, saving the popped state; single-top and restore avoid a
                // second timetable copy.
                popUpTo("today") {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = true
            }
            nav.popBackStack("timetable", false) // the section asked for, not a page that was restored above it
        }
    }
}
