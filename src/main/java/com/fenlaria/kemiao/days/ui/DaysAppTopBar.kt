/*
 * Draws the app's top bar, whose controls depend on whether the primary route is one of the
 * top-level tab routes. Tab routes show a settings action. Other routes show a back arrow that
 * pops the back stack. The profile avatar and search action appear on every route and navigate
 * with launchSingleTop, so repeated taps do not stack duplicate copies of the destination.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.ui.theme.brand
import com.fenlaria.kemiao.days.ui.theme.ink
import com.fenlaria.kemiao.days.ui.theme.paper

internal class DaysAppTopBar(
    private val title: String,
    private val tabRoutes: Set<String>,
    private val primary: String,
    private val nav: NavHostController,
    private val state: State<DaysUiState>,
) {
    @Composable
    operator fun invoke() {
        // The title stays on one line and is cut with an ellipsis when too long.
        TopAppBar(
            title = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, softWrap = false) },
            navigationIcon = {
                // Back button only on pages that are not top-level tabs
                if (primary !in tabRoutes) {
                    IconButton(onClick = { nav.popBackStack() }) { Icon(Icons.Outlined.ArrowBack, "返回") }
                }
            },
            actions = {
                IconButton(onClick = { nav.navigate("profile") { launchSingleTop = true } }) {
                    // The user is read inside the button content, so the avatar follows user
                    // changes. A null user passes null name and url to Avatar at size 32.
                    val user = state.value.user
                    Avatar(user?.name, user?.avatarUrl, 32)
                }
                if (primary in tabRoutes) {
                    IconButton(onClick = { nav.navigate("settings") { launchSingleTop = true } }) { Icon(Icons.Outlined.Settings, "设置") }
                }
                IconButton(onClick = { nav.navigate("search") { launchSingleTop = true } }) { Icon(Icons.Outlined.Search, "搜索") }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = paper,
                navigationIconContentColor = ink,
                titleContentColor = ink,
                actionIconContentColor = brand,
            ),
        )
    }
}
