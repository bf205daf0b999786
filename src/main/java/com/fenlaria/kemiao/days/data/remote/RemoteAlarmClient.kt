/*
 * Wraps the friend-alarm and device endpoints on apiRequest, always against ApiOrigin.current()
 * and with the token read from tokenProvider on each call. Most calls decode a wrapper object and
 * return its inner list or value. registerDevice turns any failure into an empty string, while the
 * other calls let apiRequest's exceptions propagate.
 */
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
        // A blank existing ID is sent as null. capabilities arrives as a JSON string and is parsed
        // so it is embedded as JSON, not quoted; invalid JSON also ends in the empty result.
        val body = DaysJson.encodeToString(
            DeviceRequest(existingDeviceId.ifBlank { null }, appVersion, fcmToken, DaysJson.parseToJsonElement(capabilities), provider, googleServicesAvailable, region),
        )
        DaysJson.decodeFromString<DeviceBody>(call("/devices", "POST", body)).device.id
    }.getOrDefault("")

    /**
     * Prefixes /remote-alarms and decodes into the wrapper type named at the call site, which
     * reified allows.
     */
    private inline fun <reified T> remote(path: String, method: String = "GET", body: String? = null): T =
        DaysJson.decodeFromString(call("/remote-alarms$path", method, body))

    fun contacts(): List<RecentContactDto> = remote<ContactList>("/contacts").contacts

    /**
     * givenGrants and targets both decode a TargetList and read its targets field, one from
     * /grants and the other from /targets.
     */
    fun givenGrants(): List<RemoteGrantDto> = remote<TargetList>("/grants").targets

    fun targets(): List<RemoteGrantDto> = remote<TargetList>("/targets").targets

    /**
     * The grant is posted unwrapped, and the response body is ignored.
     */
    fun createGrant(grant: RemoteGrantDto) {
        call("/remote-alarms/grants", "POST", DaysJson.encodeToString(grant))
    }

    fun revokeGrant(id: String) {
        call("/remote-alarms/grants/$id", "DELETE")
    }

    fun settings(): OwnerSettingsDto = remote<SettingsBody>("/settings").settings

    /**
     * The settings go out wrapped in SettingsBody, and the stored settings the server returns come
     * back.
     */
    fun saveSettings(s: OwnerSettingsDto): OwnerSettingsDto = remote<SettingsBody>("/settings", "PUT", DaysJson.encodeToString(SettingsBody(s))).settings

    fun createAlarm(a: RemoteAlarmDto): RemoteAlarmDto = remote<AlarmBody>("/alarms", "POST", DaysJson.encodeToString(AlarmBody(a))).alarm

    fun alarms(): List<RemoteAlarmDto> = remote<AlarmList>("/alarms").alarms
}

/**
 * A response without contacts decodes to an empty list.
 */
@kotlinx.serialization.Serializable
internal data class ContactList(val contacts: List<RecentContactDto> = emptyList())

/**
 * deviceId is nullable, so a first registration can send null.
 */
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
