/*
 * Renders a bottom-bar tab's label on one ellipsized line and tags it for tests by route.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow

@Composable
internal fun BottomBarTabLabel(tab: Tab) {
    // The test tag is "nav-" plus the route, so a test can find each tab by its route.
    Text(
        text = tab.label,
        maxLines = 1,
        softWrap = false,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.testTag("nav-${tab.route}"),
    )
}
