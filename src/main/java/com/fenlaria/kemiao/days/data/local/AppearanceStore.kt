/*
 * Stores the chosen push provider name under "push_provider" in the "appearance" preferences;
 * apply writes it in the background.
 */
package com.fenlaria.kemiao.days.data.local

import android.content.Context

/** 本机的显示与推送偏好。 */
class AppearanceStore(context: Context) {
    private val prefs = context.getSharedPreferences("appearance", Context.MODE_PRIVATE)

    fun setPushProvider(provider: String) {
        prefs.edit().putString("push_provider", provider).apply()
    }
}
