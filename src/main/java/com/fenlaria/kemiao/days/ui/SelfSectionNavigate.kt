package com.fenlaria.kemiao.days.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * Same jump as SelfSectionLaunch, called from a coroutine rather than composition.
 */
suspend fun SelfSectionNavigate(nav: NavHostController, timetableSection: MutableState<String>) {
    timetableSection.value = "self"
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
