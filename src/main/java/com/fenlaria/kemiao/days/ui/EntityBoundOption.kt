/*
 * Draws the label for the "ENTITY_BOUND" scope choice, with a trailing check mark while the shared
 * string state holds it. Reading the state here redraws the label when the choice changes.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class EntityBoundOption(private val scope: MutableState<String>) {
    @Composable operator fun invoke(rowScope: RowScope) {
        // Checked only on an exact "ENTITY_BOUND" match.
        Text(if (scope.value == "ENTITY_BOUND") "跟随事项 ✓" else "跟随事项")
    }
}
