/*
 * Draws one option label that gains a trailing check mark while the shared entityKey state equals
 * this option's key. Instances that share one state and have distinct keys show at most one check.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class GrantCardEntityOption(
    private val key: String,
    private val label: String,
    private val entityKey: MutableState<String>,
) {
    @Composable operator fun invoke(scope: RowScope) {
        Text(if (entityKey.value == key) "$label ✓" else label)
    }
}
