/*
 * Renders a row of three buttons. Two forward pause-all and resume-all to the view model, and the
 * third uploads the current position once. When either location permission is missing, the upload
 * button only launches the permission request on that click, so another click is needed after
 * granting.
 */
package com.fenlaria.kemiao.days.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

@Suppress("RedundantVisibilityModifier")
internal class PermissionButtonsItem(
  private val model: LocationGuardViewModel,
  private val context: Context,
  private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
) {
  @Composable
  public fun LazyItemScope.invoke() {
    TextButton(
      onClick = {
        model.pauseAll()
      },
      content = pauseAllLabel
    )
    TextButton(
      onClick = {
        model.resumeAll()
      },
      content = resumeAllLabel
    )
    TextButton(
      onClick = {
        val requiredPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        val missingPermission = requiredPermissions.any { candidate ->
          ContextCompat.checkSelfPermission(context, candidate) != PackageManager.PERMISSION_GRANTED
        }
        if (missingPermission) {
          launcher.launch(requiredPermissions)
        } else {
          // Asks for one fresh fix at balanced power. Nothing here cancels the token source, so
          // the request runs until the location service answers.
          LocationServices.getFusedLocationProviderClient(context)
            .getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            CancellationTokenSource().token).addOnSuccessListener { location ->
              if (location != null) {
                // A null location, which the client returns when it has no fix, is dropped without
                // an upload.
                model.upload(location.latitude, location.longitude, location.accuracy)
              }
            }
        }
      },
      content = uploadNowLabel
    )
  }
}
