/*
 * Serializable alarm permission flags, each defaulting to true when the field is absent during
 * decoding.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class GrantPermissionsDto(
    val createAlarm: Boolean = true,
    val modifyOwnAlarm: Boolean = true,
    val cancelOwnAlarm: Boolean = true
)
