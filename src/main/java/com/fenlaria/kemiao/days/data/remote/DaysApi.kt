/*
 * Sends JSON requests over HttpURLConnection to the /api/days endpoints. apiRequest turns each
 * request into either the response text or one of the sync exceptions. DaysApi wraps it in typed
 * calls and reads the origin and token through providers on every call, so a changed server
 * setting applies to the next request.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.encodeToString
import com.fenlaria.kemiao.days.data.local.ApiOrigin
import com.fenlaria.kemiao.days.data.model.AppData
import com.fenlaria.kemiao.days.data.model.SessionUser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json

/**
 * Decoding is lenient: unknown fields are ignored, and null values for non-null fields with
 * defaults take the default. encodeDefaults writes every field, so pushes carry whole objects.
 */
internal val DaysJson = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    coerceInputValues = true
}

/**
 * 对服务器的一次 JSON 请求：401 为 [SyncUnauthorized]，其余失败为 [SyncUnavailable]（带服务器的 message），
 * 409 且带远端快照时为 [SyncConflict]。
 */
internal fun apiRequest(origin: String, path: String, method: String, token: String?, body: String? = null): String {
    // Opening the connection and writing the body both happen inside this try, so failing to
    // connect or to send maps to the same unavailable error.
    val conn = try {
        (URL(origin.trimEnd('/') + "/api/days" + path).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            connectTimeout = 8000
            readTimeout = 10000
            setRequestProperty("Accept", "application/json")
            // Authorization is sent only with a token, so handoff, made without one, goes out
            // unauthenticated.
            if (token != null) setRequestProperty("Authorization", "Bearer $token")
            if (body != null) {
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
                outputStream.use { it.write(body.toByteArray()) }
            }
        }
    } catch (e: IOException) {
        throw SyncUnavailable("连不上服务器")
    }
    try {
        // Reading responseCode completes the exchange; a network failure here also becomes
        // SyncUnavailable.
        val code = try { conn.responseCode } catch (e: IOException) { throw SyncUnavailable("连不上服务器") }
        // errorStream can be null, and then the text is empty.
        val text = (if (code < 400) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
        // 401 is checked before any body parsing.
        if (code == 401) throw SyncUnauthorized()
        if (code == 409) {
            // ConflictBody defaults remote, so decoding succeeds even without the field; the raw
            // "remote" check decides. A 409 without it falls through to the generic error.
            val remote = runCatching { DaysJson.decodeFromString<ConflictBody>(text).remote }.getOrNull()
            if (remote != null && text.contains("\"remote\"")) throw SyncConflict(remote)
        }
        if (code >= 400) {
            // The message comes from message, then error, then a generic text with the status
            // code, for example 500 with an empty body.
            val error = runCatching { DaysJson.decodeFromString<LocationError>(text) }.getOrDefault(LocationError())
            throw SyncUnavailable(error.message.ifBlank { error.error.ifBlank { "服务器出错（$code）" } })
        }
        return text
    } finally {
        // The connection is released on success and on every thrown error.
        conn.disconnect()
    }
}

/** 日事服务器的客户端；[baseUrlProvider] 为 null 时用当前设置的服务器地址。 */
class DaysApi(
    private val baseUrlProvider: () -> String? = { null },
    private val token: () -> String? = { null },
) {
    // Both providers are invoked on each call, not captured at construction.
    private fun call(path: String, method: String = "GET", body: String? = null): String =
        apiRequest(baseUrlProvider() ?: ApiOrigin.current(), path, method, token(), body)

    fun appVersion(): AppVersionDto = DaysJson.decodeFromString(call("/app/version"))

    fun handoff(code: String): HandoffResponse =
        DaysJson.decodeFromString(call("/auth/handoff", "POST", DaysJson.encodeToString(HandoffRequest(code))))

    // A response without a user yields null.
    fun session(): SessionUser? = DaysJson.decodeFromString<SessionResponse>(call("/session")).user

    fun logout() {
        call("/auth/logout", "POST", "{}")
    }

    fun adminMe(): AdminMe = DaysJson.decodeFromString(call("/admin/me"))

    fun pull(): RemoteSnapshot = DaysJson.decodeFromString(call("/sync"))

    /** 以 [baseVersion] 为基础上传；服务器版本已变时抛出 [SyncConflict]。 */
    fun push(baseVersion: Long, data: AppData): RemoteSnapshot =
        DaysJson.decodeFromString(call("/sync", "PUT", DaysJson.encodeToString(SyncPush(baseVersion, data))))
}
