/*
 * Serializable countdown record whose fields are all required except repeatYearly, which defaults
 * to false.
 */
package com.fenlaria.kemiao.days.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Countdown(
    val id: String,
    val title: String,
    val date: String,
    val color: String,
    val emoji: String,
    val repeatYearly: Boolean = false,
    val createdAt: Long,
)
