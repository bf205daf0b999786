/*
 * Builds a lazy-list item with one MoreLink whose action calls go with "admin".
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun moreLinkAdminItem(go: (String) -> Unit): @Composable LazyItemScope.() -> Unit = {
    MoreLink("管理后台") { go("admin") }
}
