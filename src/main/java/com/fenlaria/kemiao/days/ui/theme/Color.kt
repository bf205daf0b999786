/*
 * Ink reuses the theme's ink colour; Muted is a fixed literal.
 */
package com.fenlaria.kemiao.days.ui.theme

import androidx.compose.ui.graphics.Color

/** 课表时间轴上的字色：事项用 [Ink]，节次用 [Muted]。 */
val Ink = ink
val Muted = Color(0xFF6B7280)
