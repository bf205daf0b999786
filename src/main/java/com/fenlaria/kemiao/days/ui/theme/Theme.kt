/*
 * Wraps content in a light Material 3 colour scheme built from three fixed colours: brand as
 * primary, ink for text on surfaces, and paper as both background and surface.
 */
package com.fenlaria.kemiao.days.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val brand = Color(0xFF2E7D32)
val ink = Color(0xFF1F2421)
val paper = Color(0xFFF7F4EC)

@Composable
fun DaysTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = brand, onSurface = ink, background = paper, surface = paper),
        content = content,
    )
}
