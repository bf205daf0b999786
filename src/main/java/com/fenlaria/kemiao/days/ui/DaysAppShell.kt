package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.*
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.fenlaria.kemiao.days.app.DaysViewModel
import kotlinx.coroutines.flow.first

/** 应用外壳：顶栏、底部标签、下拉刷新（即同步）包着导航宿主。 */
@Composable
fun DaysAppShell(vm: DaysViewModel, activity: Activity, pendingRoute: MutableState<String?>) {
    val nav = rememberNavController()
    val uiState = vm.state.collectAsState()
    val todayFocus = remember { mutableStateOf("") }
    val timetableSection = remember { mutableStateOf("courses") }
    val entry by nav.currentBackStackEntryAsState()
    val route = entry?.destination?.route ?: "today"
    val tabRoutes = remember { Tabs.map { it.route }.toSet() }
    val snackbar = remember { SnackbarHostState() }
    val message = uiState.value.message
    LaunchedEffect(message) {
        if (message != null) {
            snackbar.showSnackbar(message)
            vm.say(null)
        }
    }
    LaunchedEffect(pendingRoute.value) {
        pendingRoute.value?.let { nav.currentBackStackEntryFlow.first(); nav.navigate(it) { launchSingleTop = true } }
        pendingRoute.value = null
    }
    CompositionLocalProvider(LocalNav provides nav) {
        Scaffold(
            topBar = { DaysAppTopBar(PageTitles[route] ?: "日事", tabRoutes, route, nav, uiState)() },
            bottomBar = {
                NavigationBar {
                    Tabs.forEach { tab ->
                        NavigationBarItem(
                            selected = route == tab.route,
                            onClick = {
                                nav.navigate(tab.route) {
                                    popUpTo("today") { saveState = true }
                                    launchSingleTop = true
                                    // Today is where popUpTo saves the other pages, so restoring it would bring them back.
                                    restoreState = tab.route != "today"
                                }
                            },
                            icon = { BottomBarTabIcon(tab) },
                            label = { BottomBarTabLabel(tab) },
                        )
                    }
                }
            },
            snackbarHost = { SnackbarHost(snackbar) },
        ) { padding ->
            PullToRefreshBox(
                isRefreshing = uiState.value.sync.running,
                onRefresh = { vm.syncNow() },
                modifier = Modifier.padding(padding).fillMaxSize().testTag("page-$route"),
            ) {
                val content = remember(nav, vm, activity) { DaysNavContent(nav, uiState, vm, activity, todayFocus, timetableSection) }
                with(content) { Content() }
            }
        }
    }
}
