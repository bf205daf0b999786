package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class TimeRangeOption(private val scope: MutableState<String>) {
    @Composable operator fun invoke(scope: RowScope) {
        // this.scope is the selected-value state; the RowScope parameter shadows the bare name.
        Text(if (this.scope.value == "TIME_RANGE") "一段时间 ✓" else "一段时间")
    }
}
