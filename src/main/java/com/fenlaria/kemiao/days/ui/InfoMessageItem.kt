/*
 * Renders one lazy-list row showing a message, fixed at construction, as plain text in the default
 * style.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("RedundantVisibilityModifier")
internal class InfoMessageItem(
  private val message: String,
) {
  @Composable
  public fun LazyItemScope.invoke() {
    Text(text = message)
  }
}
