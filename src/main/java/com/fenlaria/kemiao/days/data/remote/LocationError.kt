/*
 * Serializable error payload with two string fields that default to empty, so either may be absent
 * when decoded.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LocationError(
    val error: String = "",
    val message: String = "",
)
