/*
 * Adds a "more" list row that, when tapped, hands the route "notes" to the go callback.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class NotesMoreItem(private val go: (String) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val onClick = remember(go) { { go("notes") } }
        MoreLink("便签", onClick)
    }
}
