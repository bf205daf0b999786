package com.fenlaria.kemiao.days.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Redirect-only destination: opens "timetable" on the courses section.
 */
@Composable
fun AnimatedContentScope.CoursesSectionLaunch(
    entry: NavBackStackEntry,
    timetableSection: MutableState<String>,
    nav: NavHostController
) {
    LaunchedEffect(Unit) {
        // Set before navigating so "timetable" reads this section on its first composition.
        timetableSection.value = "courses"
        nav.popBackStack() // drop this redirect, so that popUpTo won't save it with the pages it clears
        nav.navigate("timetable") {
            popUpTo("today") {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
        nav.popBackStack("timetable", false) // the section asked for, not a page that was restored above it
    }
}
