/*
 * Adds a "more" list row that, when tapped, hands the route "days" to the go callback.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class DaysMoreItem(private val go: (String) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Remembered per go, so the row keeps the same lambda while go stays the same.
        val onClick = remember(go) { { go("days") } }
        MoreLink("倒数日 · 纪念日", onClick)
    }
}
