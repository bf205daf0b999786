/*
 * Shows a bottom-bar tab's icon, with its label as the accessibility description.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun BottomBarTabIcon(tab: Tab) {
    Icon(
        imageVector = tab.icon,
        contentDescription = tab.label,
    )
}
