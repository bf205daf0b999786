/*
 * Serializable start and end strings, as kept for one class period.
 */
package com.fenlaria.kemiao.days.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ClassPeriod(val start: String, val end: String)
