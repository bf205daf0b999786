package com.fenlaria.kemiao.days.ui

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.fenlaria.kemiao.days.location.LocationShareService
import com.fenlaria.kemiao.days.location.LocationUploader

@Suppress("RedundantVisibilityModifier")
internal class PermissionInfoItem(
  private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
  private val context: Context,
) {
  @Composable
  public fun LazyItemScope.invoke() {
    Text(
      text = "实时守护会显示正在共享的通知。关掉系统定位后会停止上传。",
      style = MaterialTheme.typography.bodySmall
    )
    TextButton(
      onClick = {
        val permissions = mutableListOf(
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && LocationUploader.hasForegroundPermission(context)) {
          permissions.clear()
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || permissions.isEmpty()) {
          // Background location is a separate permission only from Android 10 (Q); older versions
          // need only the foreground pair. From Android 11 (R) the system ignores it when asked for
          // with the pair, so it is asked for alone once the pair is granted.
          permissions += Manifest.permission.ACCESS_BACKGROUND_LOCATION
        }
        launcher.launch(permissions.toTypedArray())
        if (LocationUploader.hasForegroundPermission(context)) {
          LocationShareService.start(context)
        }
      },
      content = startSharingLabel
    )
    TextButton(
      onClick = {
        LocationShareService.stop(context)
      },
      content = stopSharingLabel
    )
  }
}
