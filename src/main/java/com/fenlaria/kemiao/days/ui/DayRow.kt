/*
 * Holds one clickable row's tag, label and click callback.
 */
package com.fenlaria.kemiao.days.ui

data class DayRow(val tag: String, val label: String, val onClick: () -> Unit)
