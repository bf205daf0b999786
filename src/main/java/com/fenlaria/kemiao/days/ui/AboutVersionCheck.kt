/*
 * Fetches the remote app version on the IO dispatcher, then writes it and a matching status
 * message into two Compose states for the caller to render.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.runtime.MutableState
import com.fenlaria.kemiao.days.BuildConfig
import com.fenlaria.kemiao.days.data.remote.AppVersionDto
import com.fenlaria.kemiao.days.data.remote.DaysApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkLatestVersion(
    version: MutableState<AppVersionDto?>,
    message: MutableState<String>
) {
    val remote = withContext(Dispatchers.IO) {
        // Any exception becomes null, so a failed request shows the unreachable-service message
        // instead of propagating to the caller.
        runCatching {
            DaysApi(baseUrlProvider = { null }).appVersion()
        }.getOrNull()
    }
    version.value = remote
    message.value = when {
        remote == null -> "暂时连不上版本服务，当前版本仍可使用"
        remote.latestVersionCode > BuildConfig.VERSION_CODE -> "发现 ${remote.latestVersionName}"
        else -> "已是最新版本"
    }
}
