/*
 * Serializable favorite record with id, stableKey and region; an absent createdAt decodes as 0.
 */
package com.fenlaria.kemiao.days.data.model

import kotlinx.serialization.Serializable

@Serializable
data class HolidayFavorite(
    val id: String,
    val stableKey: String,
    val region: String,
    val createdAt: Long = 0
)
