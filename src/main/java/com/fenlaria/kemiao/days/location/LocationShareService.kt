/*
 * Runs a foreground service that shares this device's location while it runs. It checks for
 * location permission, posts an ongoing low-importance notification, and subscribes to the network
 * provider, plus GPS when fine permission is granted. Each fix is handed to LocationUploader on a
 * new thread. LocationUploader posts the fix as JSON only when a session token exists. The
 * companion start and stop methods launch or stop the service, and separately tell the server in
 * the background whether sharing is on.
 */
package com.fenlaria.kemiao.days.location

import android.Manifest
import android.app.*
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.*
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.fenlaria.kemiao.days.R
import com.fenlaria.kemiao.days.data.local.ApiOrigin
import com.fenlaria.kemiao.days.data.local.SecureSession
import com.fenlaria.kemiao.days.data.remote.*
import kotlin.concurrent.thread
import kotlinx.serialization.encodeToString

/** 共享位置的前台服务：常驻通知，上传每个定位点。 */
class LocationShareService : Service(), LocationListener {
    /**
     * The getter looks up the system service on every access. That is fine because registrations
     * are tied to this listener, not to the manager object.
     */
    private val manager get() = getSystemService(LOCATION_SERVICE) as LocationManager

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With neither coarse nor fine permission, requesting updates would fail, so the service
        // stops itself and asks not to be restarted.
        if (!LocationUploader.hasForegroundPermission(this)) return START_NOT_STICKY.also { stopSelf() }
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(NotificationChannel("guard", "位置守护", NotificationManager.IMPORTANCE_LOW))
        // The channel must exist before startForeground posts a notification on "guard". Creating
        // a channel that already exists does no harm. The notification id 7 keeps repeated starts
        // on one notification.
        startForeground(7, NotificationCompat.Builder(this, "guard").setSmallIcon(R.drawable.ic_stat_days)
            .setContentTitle("正在共享位置").setOngoing(true).build())
        // A second start command would otherwise register this listener again on top of the
        // earlier registration.
        manager.removeUpdates(this)
        // The network provider is always requested. GPS is added only when fine permission is
        // granted.
        val providers = listOf(LocationManager.NETWORK_PROVIDER) +
            if (LocationUploader.hasFinePermission(this)) listOf(LocationManager.GPS_PROVIDER) else emptyList()
        // Updates arrive at most every 60 s or 20 m and are delivered on the main looper.
        // runCatching keeps a failing provider from stopping the other one from registering.
        for (p in providers) runCatching { manager.requestLocationUpdates(p, 60_000L, 20f, this, mainLooper) }
        // START_STICKY lets the system recreate the service after killing it, and that recreation
        // passes back through the permission check above.
        return START_STICKY
    }

    override fun onLocationChanged(location: Location) {
        // Callbacks run on the main looper, while upload blocks on the network, so each fix gets
        // its own thread.
        thread { LocationUploader.upload(this, location) }
    }

    override fun onDestroy() {
        // Unregisters before teardown so no callbacks reach a destroyed service.
        manager.removeUpdates(this)
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, LocationShareService::class.java))
            // The server is told only after the start request is issued, and on a separate thread,
            // so a failed report does not stop the service.
            tell(context, true)
        }

        fun stop(context: Context) {
            // Stopping the service and reporting false are independent; either can happen without
            // the other succeeding.
            context.stopService(Intent(context, LocationShareService::class.java))
            tell(context, false)
        }

        /** 在后台告诉服务器是否正在共享。 */
        private fun tell(context: Context, sharing: Boolean) = thread {
            // Device registration is refreshed first, and its failure is ignored. Without a
            // session token the sharing flag is not sent at all. The request body is built by
            // string template, so it reads {"sharing":true} or {"sharing":false}.
            runCatching { DeviceRegistrar.refresh(context, sharing = sharing) }
            val token = SecureSession(context).token() ?: return@thread
            runCatching { apiRequest(ApiOrigin.current(), "/location/sharing", "POST", token, "{\"sharing\":$sharing}") }
        }
    }
}

/**
 * Holds the permission checks and the single-fix upload used by the service.
 */
object LocationUploader {
    /**
     * True only when the permission is currently granted; the check is made on every call and
     * nothing is cached.
     */
    private fun has(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasFinePermission(context: Context) = has(context, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Either coarse or fine permission is enough to run the service.
     */
    fun hasForegroundPermission(context: Context) =
        hasFinePermission(context) || has(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Android 10 起后台定位是单独的权限。 */
    fun hasBackgroundPermission(context: Context) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) has(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) else hasForegroundPermission(context)

    /** 上传一个定位点（别在主线程调用）；未登录时不做。 */
    fun upload(context: Context, location: Location) {
        // When logged out the fix is dropped without any network call.
        val token = SecureSession(context).token() ?: return
        // The body carries latitude, longitude and the accuracy radius in metres as reported by
        // the Location.
        val body = DaysJson.encodeToString(LocationFix(location.latitude, location.longitude, location.accuracy))
        // Network or server failures are swallowed, so a failed fix is lost and never retried.
        runCatching { apiRequest(ApiOrigin.current(), "/location/upload", "POST", token, body) }
    }
}
