/*
 * Serializable settings wrapper; missing settings decode to a default-constructed
 * OwnerSettingsDto.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class SettingsBody(val settings: OwnerSettingsDto = OwnerSettingsDto())
