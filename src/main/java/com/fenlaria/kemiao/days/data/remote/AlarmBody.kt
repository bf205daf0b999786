/*
 * Serializable wrapper that puts one RemoteAlarmDto under a single "alarm" JSON key.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class AlarmBody(val alarm: RemoteAlarmDto)
