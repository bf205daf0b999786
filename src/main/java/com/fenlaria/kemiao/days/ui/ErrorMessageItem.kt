/*
 * Renders one lazy-list row showing a message, fixed at construction, in the theme's error colour
 * instead of the default text colour.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("RedundantVisibilityModifier")
internal class ErrorMessageItem(
  private val message: String,
) {
  @Composable
  public fun LazyItemScope.invoke() {
    Text(text = message, color = MaterialTheme.colorScheme.error)
  }
}
