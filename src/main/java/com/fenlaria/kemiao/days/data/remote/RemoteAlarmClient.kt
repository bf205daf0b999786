package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.encodeToString
import com.fenlaria.kemiao.days.data.local.ApiOrigin

/** 好友叫醒与设备登记的服务器调用。 */
class RemoteAlarmClient(private val tokenProvider: () -> String?) {
    private fun call(path: String, method: String = "GET", body: String? = null): String =
        apiRequest(ApiOrigin.current(), path, method, tokenProvider(), body)

    /** 登记本机；返回服务器给的设备 ID，失败时为空串。 */
    fun registerDevice(
        existingDeviceId: String,
        appVersion: String,
        fcmToken: String,
        capabilities: String,
        provider: String,
        googleServicesAvailable: Boolean,
        region: String,
    ): String = runCatching {
        val body = DaysJson.encodeToString(
            DeviceRequest(existingDeviceId.ifBlank { null }, appVersion, fcmToken, DaysJson.parseToJsonElement(capabilities), provider, googleServicesAvailable, region),
        )
        DaysJson.decodeFromString<DeviceBody>(call("/devices", "POST", body)).device.id
    }.getOrDefault("")
}

@kotlinx.serialization.Serializable
internal data class DeviceRequest(
    val deviceId: String?,
    val appVersion: String,
    val fcmToken: String,
    val capabilities: kotlinx.serialization.json.JsonElement,
    val provider: String,
    val googleServicesAvailable: Boolean,
    val region: String,
)
