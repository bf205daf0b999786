/*
 * Serializable catalog with version and updatedAt strings plus occurrences; a missing occurrences
 * list decodes as empty.
 */
package com.fenlaria.kemiao.days.data.model

import kotlinx.serialization.Serializable

@Serializable
data class HolidayCatalogFile(
    val version: String,
    val updatedAt: String,
    val occurrences: List<HolidayOccurrence> = emptyList()
)
