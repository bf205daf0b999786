/*
 * Fetches the app version through DaysApi and yields null on any failure.
 */
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import com.fenlaria.kemiao.days.data.local.SecureSession
import com.fenlaria.kemiao.days.data.remote.AppVersionDto
import com.fenlaria.kemiao.days.data.remote.DaysApi

internal fun fetchRemoteAppVersion(activity: Activity): AppVersionDto? =
    runCatching {
        // The token comes from a new SecureSession each time the lambda runs.
        DaysApi(token = { SecureSession(activity).token() }).appVersion()
    }.getOrNull()
