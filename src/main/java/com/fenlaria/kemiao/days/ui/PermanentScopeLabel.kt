/*
 * Renders the permanent-scope label in a row and adds a check mark only while the shared scope
 * state equals PERMANENT. Reading it here recomposes the label when it changes.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Suppress("RedundantVisibilityModifier")
internal class PermanentScopeLabel(
  private val scopeState: MutableState<String>,
) {
  @Composable
  public fun RowScope.invoke() {
    Text(text = when (scopeState.value) {
      "PERMANENT" -> "永久 ✓"
      else -> "永久"
    })
  }
}
