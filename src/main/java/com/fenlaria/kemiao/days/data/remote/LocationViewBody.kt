package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

/** 位置查看包体，仅含 `location`。 */
@Serializable
data class LocationViewBody(
    val location: LocationViewDto = LocationViewDto(),
)
