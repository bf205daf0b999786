/*
 * Serializable admin-status payload; an absent admin field decodes as false and an absent sub as
 * null.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class AdminMe(
    val admin: Boolean = false,
    val sub: String? = null,
)
