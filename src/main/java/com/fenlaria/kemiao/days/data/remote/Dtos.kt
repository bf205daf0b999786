/*
 * Serializable payloads for the server API: sync snapshots and push bodies, login handoff, app
 * version, devices, friend alarms, grants and location sharing. Most response types give every
 * field a default, so partial responses still decode under DaysJson's settings. The internal types
 * are request and wrapper bodies used inside this module.
 */
package com.fenlaria.kemiao.days.data.remote

import com.fenlaria.kemiao.days.data.model.AppData
import com.fenlaria.kemiao.days.data.model.SessionUser
import kotlinx.serialization.Serializable

/**
 * A handoff's user is the same type as SessionUser, so it can be saved to the session as is.
 */
typealias HandoffUser = SessionUser

@Serializable
data class AppVersionDto(
    val latestVersionCode: Int,
    val latestVersionName: String,
    val downloadUrl: String? = null,
    val notes: String = "",
)

/** 服务器上的一份快照；[version] 由服务器逐次累加。 */
@Serializable
data class RemoteSnapshot(val version: Long = 0, val data: AppData? = null, val updatedAt: Long = 0)

/**
 * Body of PUT /sync: the version the client last synced plus its full data.
 */
@Serializable
internal data class SyncPush(val baseVersion: Long, val data: AppData)

/**
 * Because remote defaults to an empty snapshot, decoding alone cannot show whether the server sent
 * one; apiRequest also checks the raw text.
 */
@Serializable
internal data class ConflictBody(val remote: RemoteSnapshot = RemoteSnapshot())

@Serializable
internal data class HandoffRequest(val code: String)

@Serializable
data class DeviceEcho(val id: String = "", val provider: String = "", val region: String = "", val updatedAt: Long = 0)

/**
 * fireAt is in epoch millis, and status defaults to SCHEDULED.
 */
@Serializable
data class RemoteAlarmDto(
    val id: String = "",
    val grantId: String = "",
    val ownerSub: String = "",
    val senderSub: String = "",
    val senderName: String = "",
    val fireAt: Long = 0,
    val clock: String = "",
    val label: String = "",
    val status: String = "SCHEDULED",
    val createdAt: Long = 0,
)

/**
 * scope defaults to PERMANENT and status to ACTIVE; startsAt, endsAt and the entity fields may be
 * null.
 */
@Serializable
data class RemoteGrantDto(
    val id: String = "",
    val ownerSub: String = "",
    val ownerName: String = "",
    val granteeSub: String = "",
    val granteeName: String = "",
    val permissions: GrantPermissionsDto = GrantPermissionsDto(),
    val scope: String = "PERMANENT",
    val entityKey: String? = null,
    val entityLabel: String? = null,
    val startsAt: Long? = null,
    val endsAt: Long? = null,
    val status: String = "ACTIVE",
    val createdAt: Long = 0,
)

@Serializable
data class RecentContactDto(val sub: String, val displayName: String)

/**
 * Defaults: allowNight off and maxPerDay 3.
 */
@Serializable
data class OwnerSettingsDto(val allowNight: Boolean = false, val maxPerDay: Int = 3)

/**
 * precision defaults to PRECISE, scope to PERMANENT and status to ACTIVE.
 */
@Serializable
data class LocationGrantDto(
    val id: String = "",
    val ownerSub: String = "",
    val ownerName: String = "",
    val granteeSub: String = "",
    val granteeName: String = "",
    val precision: String = "PRECISE",
    val scope: String = "PERMANENT",
    val startsAt: Long? = null,
    val endsAt: Long? = null,
    val status: String = "ACTIVE",
    val createdAt: Long = 0,
)

/**
 * A response missing the coordinates decodes to 0.0, 0.0 with updatedAt 0.
 */
@Serializable
data class LocationViewDto(
    val grantId: String = "",
    val ownerName: String = "",
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val accuracy: Float = 0f,
    val precision: String = "",
    val updatedAt: Long = 0,
)
