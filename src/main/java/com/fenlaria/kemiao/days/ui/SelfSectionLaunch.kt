package com.fenlaria.kemiao.days.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.SelfSectionLaunch(
    entry: NavBackStackEntry,
    timetableSection: MutableState<String>,
    nav: NavHostController
) {
    LaunchedEffect(Unit) {
        // Assigned before navigate so the timetable opens on the self section.
        timetableSection.value = "self"
        nav.popBackStack() // drop this redirect, so that popUpTo won't save it with the pages it clears
        nav.navigate("timetable") {
            popUpTo("today") {
                saveState = true
            }
            // Prevents stacking a second "timetable" entry when one is already on top.
            launchSingleTop = true
            restoreState = true
        }
        nav.popBackStack("timetable", false) // the section asked for, not a page that was restored above it
    }
}
