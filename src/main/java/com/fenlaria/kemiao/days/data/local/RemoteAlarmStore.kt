/*
 * Persists the server-assigned device ID and the list of friend alarms in private preferences, the
 * list as JSON. Reads never throw: a missing ID reads as an empty string, and a missing or
 * undecodable list reads as empty.
 */
package com.fenlaria.kemiao.days.data.local

import kotlinx.serialization.encodeToString
import android.content.Context
import com.fenlaria.kemiao.days.data.remote.DaysJson
import com.fenlaria.kemiao.days.data.remote.RemoteAlarmDto

/** 服务器给本机的设备 ID，以及本机已排上的好友闹钟。 */
class RemoteAlarmStore(context: Context) {
    private val prefs = context.getSharedPreferences("remote_alarms", Context.MODE_PRIVATE)

    /**
     * An empty string means no registration yet; registerDevice sends a blank ID as null.
     */
    fun deviceId(): String = prefs.getString("device_id", "") ?: ""

    fun saveDeviceId(id: String) {
        prefs.edit().putString("device_id", id).apply()
    }

    fun alarms(): List<RemoteAlarmDto> =
        prefs.getString("alarms", null)?.let { runCatching { DaysJson.decodeFromString<List<RemoteAlarmDto>>(it) }.getOrNull() }.orEmpty()

    fun saveAlarms(alarms: List<RemoteAlarmDto>) {
        prefs.edit().putString("alarms", DaysJson.encodeToString(alarms)).apply()
    }
}
