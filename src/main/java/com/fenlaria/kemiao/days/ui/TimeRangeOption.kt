/*
 * Draws the label for the "TIME_RANGE" scope choice, adding a check mark only while the shared
 * state holds exactly that value.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class TimeRangeOption(private val scope: MutableState<String>) {
    @Composable operator fun invoke(rowScope: RowScope) {
        Text(if (scope.value == "TIME_RANGE") "一段时间 ✓" else "一段时间")
    }
}
