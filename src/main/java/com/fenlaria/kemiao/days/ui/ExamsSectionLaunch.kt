package com.fenlaria.kemiao.days.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.ExamsSectionLaunch(
    entry: NavBackStackEntry,
    timetableSection: MutableState<String>,
    nav: NavHostController
) {
    // The Unit key runs this once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        timetableSection.value = "exams"
        nav.popBackStack() // drop this redirect, so that popUpTo won't save it with the pages it clears
        nav.navigate("timetable") {
            // Going back to "today" saves what gets cleared, which lets restoreState bring back
            // saved "timetable" state.
            popUpTo("today") {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
        nav.popBackStack("timetable", false) // the section asked for, not a page that was restored above it
    }
}
