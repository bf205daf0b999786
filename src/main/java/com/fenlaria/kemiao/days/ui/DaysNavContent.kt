/*
 * Builds the app's navigation graph by mapping route strings to screens inside a Box. It holds the
 * nav controller, the UI state, the view model, the activity and two shared mutable strings. Each
 * destination either calls a screen with the current uiState value, or builds a route object and
 * calls its invoke member with the back-stack entry.
 */
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel

/** 下拉刷新容器内的导航宿主，起始页为 "today" */
class DaysNavContent(
    private val nav: NavHostController,
    private val uiState: State<DaysUiState>,
    private val viewModel: DaysViewModel,
    private val activity: Activity,
    private val todayFocus: MutableState<String>,
    private val timetableSection: MutableState<String>,
) {
    /**
     * Content is a BoxScope extension, so callers must invoke it from within a Box's content
     * lambda.
     */
    @Composable
    fun BoxScope.Content() {
        NavHost(navController = nav, startDestination = "today") {
            // with(...) brings the route object into scope so that its invoke member, taking the
            // back-stack entry it, can be called. A new route object is built each time this
            // destination's lambda recomposes.
            composable("today") { with(DaysAppTodayRoute(viewModel, activity, uiState, todayFocus)) { invoke(it) } }
            composable("calendar") { with(CalendarRoute(viewModel, uiState)) { invoke(it) } }
            composable("timetable") { with(TimetableRoute(viewModel, activity, timetableSection, nav, uiState)) { invoke(it) } }
            composable("wake") { with(FriendWakeRoute(nav, uiState)) { invoke(it) } }
            composable("guard") { GuardScreen() }
            composable("health") { HealthScreen() }
            composable("profile") {
                // Reading uiState.value inside the destination lambda subscribes this screen to
                // state changes.
                ProfileScreen(uiState.value, viewModel, activity,
                    { nav.navigate("wake") }, { nav.navigate("guard") })
            }
            composable("settings") {
                SettingsScreen(uiState.value, viewModel, activity,
                    { nav.navigate("health") }, { nav.navigate("about") })
            }
            composable("about") { AboutScreen(activity) }
            composable("days") { CountdownScreen(uiState.value, viewModel) }
            composable("notes") { NotesScreen(uiState.value, viewModel) }
            // These four destinations share todayFocus or timetableSection, the same MutableState
            // objects handed to the today and timetable routes, so a value written in one is
            // visible in the others.
            composable("todos") { TodosFocusLaunch(it, todayFocus, nav) }
            composable("schedule") { CoursesSectionLaunch(it, timetableSection, nav) }
            composable("exams") { ExamsSectionLaunch(it, timetableSection, nav) }
            composable("self") { SelfSectionLaunch(it, timetableSection, nav) }
            composable("selfschedule") { with(TodayRemindRoute(timetableSection, nav)) { invoke(it) } }
            composable("more") { with(TimetableRemindRoute(timetableSection, nav)) { invoke(it) } }
            composable("search") { with(SearchRoute(viewModel, uiState)) { invoke(it) } }
            composable("admin") { with(AdminRoute(viewModel, uiState)) { invoke(it) } }
        }
    }
}
