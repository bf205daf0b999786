/*
 * Wraps one DeviceEcho in a serializable body under its device property.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class DeviceBody(val device: DeviceEcho)
