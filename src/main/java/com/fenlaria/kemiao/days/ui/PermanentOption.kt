/*
 * Draws the label for the "PERMANENT" scope choice, adding a check mark only while the shared
 * state holds exactly that value.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PermanentOption(private val scope: MutableState<String>) {
    @Composable operator fun invoke(rowScope: RowScope) {
        Text(if (scope.value == "PERMANENT") "永久 ✓" else "永久")
    }
}
