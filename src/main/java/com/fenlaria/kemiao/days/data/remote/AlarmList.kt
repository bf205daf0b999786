/*
 * Serializable wrapper for RemoteAlarmDto entries under "alarms", which decodes to an empty list
 * when the key is missing.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class AlarmList(val alarms: List<RemoteAlarmDto> = emptyList())
