/*
 * A redirect screen that, once composed, sets the today page's focus to the to-dos and then
 * replaces itself with that page.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun AnimatedContentScope.TodosFocusLaunch(
    entry: NavBackStackEntry,
    todayFocus: MutableState<String>,
    nav: NavHostController
) {
    LaunchedEffect(Unit) {
        todayFocus.value = "todos"
        nav.popBackStack() // drop this redirect, so that popUpTo won't save it with the pages it clears
        nav.navigate("today") {
            // Clears the pages above the existing today entry and saves their state.
            popUpTo("today") {
                saveState = true
            }
            // Reuses the today entry left on top instead of stacking a second copy.
            launchSingleTop = true
        }
    }
}
