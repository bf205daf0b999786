/*
 * Serializable model splitting location grants into given and received lists; a missing list
 * decodes as empty.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LocationGrantList(
    val given: List<LocationGrantDto> = emptyList(),
    val received: List<LocationGrantDto> = emptyList(),
)
