/*
 * Serializable wrapper that nests a LocationGrantDto under "grant", using its no-argument instance
 * when absent.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LocationGrantBody(
    val grant: LocationGrantDto = LocationGrantDto(),
)
