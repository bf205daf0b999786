// PLACEHOLDER: replaced by the location-guard work.
package com.fenlaria.kemiao.days.location

import android.content.Context

object LocationShareService { fun start(context: Context) {}; fun stop(context: Context) {} }
object LocationUploader {
    fun hasFinePermission(context: Context) = false
    fun hasForegroundPermission(context: Context) = false
    fun hasBackgroundPermission(context: Context) = false
}
