package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Entry in the "more" list that routes to the exams page.
internal class ExamsMoreItem(private val go: (String) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Keyed on go, so the click lambda is rebuilt only when go changes; "exams" is the route.
        val onClick = remember(go) { { go("exams") } }
        MoreLink("考试时间表", onClick)
    }
}
