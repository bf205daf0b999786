/*
 * Keeps the auth token, the signed-in user as JSON and the sync base version in one private
 * preferences file. Writes use commit, so they finish before the caller moves on. save resets the
 * version to 0, clear wipes all three at once, and constructing the class loads the API origin
 * override.
 */
package com.fenlaria.kemiao.days.data.local

import kotlinx.serialization.encodeToString
import android.content.Context
import com.fenlaria.kemiao.days.data.model.SessionUser
import com.fenlaria.kemiao.days.data.remote.DaysJson

/** 登录令牌、当前用户与上次同步的版本，存在应用私有偏好里（不进备份）。 */
class SecureSession(context: Context) {
    private val prefs = context.getSharedPreferences("secure_session", Context.MODE_PRIVATE)

    init {
        ApiOrigin.load(context)
    }

    fun token(): String? = prefs.getString("token", null)

    /**
     * A stored user that no longer decodes reads as null, as if logged out.
     */
    fun user(): SessionUser? = prefs.getString("user", null)?.let { runCatching { DaysJson.decodeFromString<SessionUser>(it) }.getOrNull() }

    fun save(token: String, user: SessionUser) {
        prefs.edit().putString("token", token).putString("user", DaysJson.encodeToString(user)).putLong("version", 0).commit()
    }

    fun version(): Long = prefs.getLong("version", 0)

    fun saveVersion(version: Long) {
        prefs.edit().putLong("version", version).commit()
    }

    fun clear() {
        prefs.edit().clear().commit()
    }
}
