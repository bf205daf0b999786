/*
 * Keeps an optional server origin from preferences in a volatile field. current and loginUrl fall
 * back to build-time values while it is unset, and they see a saved value only after load has run,
 * which SecureSession's constructor does. set writes synchronously, then reloads.
 */
package com.fenlaria.kemiao.days.data.local

import android.content.Context
import com.fenlaria.kemiao.days.BuildConfig

/**
 * 服务器地址的设置（偏好 "api_origin"，默认不设）：设了以后服务器与登录页都改到这个地址，
 * 例如本机上的服务器替身。
 */
object ApiOrigin {
    @Volatile private var override: String? = null

    fun load(context: Context) {
        // A blank stored value counts as unset.
        override = prefs(context).getString("api_origin", null)?.takeIf { it.isNotBlank() }
    }

    fun set(context: Context, origin: String?) {
        prefs(context).edit().putString("api_origin", origin).commit()
        load(context)
    }

    fun current(): String = override ?: BuildConfig.DAYS_API_ORIGIN

    /**
     * Without an override, the login URL comes from its own build value, not from DAYS_API_ORIGIN.
     */
    fun loginUrl(): String = override?.let { "$it/api/days/auth/login?native=1" } ?: BuildConfig.LOGIN_URL

    private fun prefs(context: Context) = context.getSharedPreferences("days_settings", Context.MODE_PRIVATE)
}
