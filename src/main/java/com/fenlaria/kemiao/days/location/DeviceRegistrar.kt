/*
 * Registers this device with the remote alarm service and sends a JSON snapshot of OS, permission,
 * battery and push state. refresh needs a stored session token; it derives the region and push
 * provider through PushPolicy, saves the provider, then registers with any previously issued
 * device id. The id the server returns is stored so later calls reuse it. capabilitiesJson runs
 * after the provider is chosen, because push readiness depends on that choice.
 */
package com.fenlaria.kemiao.days.location

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.fenlaria.kemiao.days.BuildConfig
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.fenlaria.kemiao.days.data.local.AppearanceStore
import com.fenlaria.kemiao.days.data.local.RemoteAlarmStore
import com.fenlaria.kemiao.days.data.local.SecureSession
import com.fenlaria.kemiao.days.data.model.PushPolicy
import com.fenlaria.kemiao.days.data.remote.RemoteAlarmClient
import com.fenlaria.kemiao.days.notify.FirebaseBootstrap
import java.util.Locale

object DeviceRegistrar {
    fun refresh(
        context: Context,
        sharing: Boolean = false,
        precise: Boolean = LocationUploader.hasFinePermission(context)
    ) {
        // Without a session token nothing is registered or stored, not even the push provider.
        val token = SecureSession(context).token() ?: return
        val store = RemoteAlarmStore(context)
        val fcm = FirebaseBootstrap.token()
        val googleAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        val region = PushPolicy.region(Locale.getDefault().country, googleAvailable)
        // FCM is the only route offered, and only when its token is non-blank and Firebase reports
        // ready; otherwise PushPolicy chooses from an empty map.
        val routes = buildMap {
            if (fcm.isNotBlank() && FirebaseBootstrap.ready(context)) put("fcm", fcm)
        }
        val provider = PushPolicy.choose("android", region, googleAvailable, routes)
        // Remember the chosen push provider locally.
        AppearanceStore(context).setPushProvider(provider)
        // Push counts as ready only when the chosen provider is fcm and its token is non-blank.
        val capabilities = capabilitiesJson(context, sharing, precise, provider == "fcm" && fcm.isNotBlank())
        // A provider with no entry in routes is sent an empty push token.
        val issued = RemoteAlarmClient(tokenProvider = { token }).registerDevice(
            existingDeviceId = store.deviceId(),
            appVersion = BuildConfig.VERSION_NAME,
            fcmToken = routes[provider] ?: "",
            capabilities = capabilities,
            provider = provider,
            googleServicesAvailable = googleAvailable,
            region = region
        )
        // A blank reply keeps the previously stored device id.
        if (issued.isNotBlank()) store.saveDeviceId(issued)
    }

    // Strips backslashes and quotes so the value can be embedded in JSON, capped at 40 characters.
    private fun json(value: String) =
        value.replace("\\", "").replace("\"", "").take(40)

    fun capabilitiesJson(context: Context, sharing: Boolean, precise: Boolean, pushReady: Boolean): String {
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        // Before Android 12 exact alarms need no grant, so they report granted; on newer versions
        // a null AlarmManager reports denied.
        val exact = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager?.canScheduleExactAlarms() == true) "granted" else "denied"
        // POST_NOTIFICATIONS is a runtime permission only from Android 13.
        val notifications = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        ) "granted" else "denied"
        val powerManager = context.getSystemService(PowerManager::class.java)
        // A null PowerManager yields false, so the device is reported as unrestricted.
        val batteryRestricted = powerManager?.isIgnoringBatteryOptimizations(context.packageName) == false
        val foreground = if (LocationUploader.hasForegroundPermission(context)) "granted" else "denied"
        val background = if (LocationUploader.hasBackgroundPermission(context)) "granted" else "denied"
        // Only the three device strings pass through json; booleans are written unquoted as JSON
        // literals.
        return "{\"osVersion\":\"${json(Build.VERSION.RELEASE)}\",\"manufacturer\":\"${json(Build.MANUFACTURER)}\",\"model\":\"${json(Build.MODEL)}\"," +
            "\"remoteAlarm\":{\"exactAlarmPermission\":\"$exact\",\"notificationPermission\":\"$notifications\",\"batteryRestricted\":${batteryRestricted}}," +
            "\"location\":{\"foregroundPermission\":\"$foreground\",\"backgroundPermission\":\"$background\",\"precise\":${precise},\"sharingEnabled\":$sharing}," +
            "\"push\":{\"ready\":$pushReady}}"
    }
}
