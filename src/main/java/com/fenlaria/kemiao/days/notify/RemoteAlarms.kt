/*
 * Fetches the alarms other users have set for this account, arms each with AlarmManager, and
 * notifies when one fires. RemoteAlarmSync compares the server list with the list saved in
 * RemoteAlarmStore and cancels alarms that disappeared. It then saves the new list as the next
 * baseline. RemoteAlarmReceiver builds its notification entirely from the intent extras.
 * FirebaseBootstrap reports readiness by whether any FirebaseApp has been initialised.
 */
package com.fenlaria.kemiao.days.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.*
import android.os.Build
import androidx.core.app.*
import com.fenlaria.kemiao.days.MainActivity
import com.fenlaria.kemiao.days.R
import com.fenlaria.kemiao.days.data.local.RemoteAlarmStore
import com.fenlaria.kemiao.days.data.local.SecureSession
import com.fenlaria.kemiao.days.data.remote.RemoteAlarmClient
import com.fenlaria.kemiao.days.data.remote.RemoteAlarmDto
import com.google.firebase.FirebaseApp

/** 拉取好友给我设的闹钟，逐个交给 AlarmManager；服务器上已没有的取消掉。 */
class RemoteAlarmSync(private val context: Context) {
    fun pullAndSchedule() {
        // When logged out nothing is fetched, cancelled or saved.
        val token = SecureSession(context).token() ?: return
        val alarms = RemoteAlarmClient { token }.alarms()
        val store = RemoteAlarmStore(context)
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // A removed alarm's PendingIntent is rebuilt with the same class and request code;
        // matching ignores extras, so the original is cancelled.
        store.alarms().filter { old -> alarms.none { it.id == old.id } }.forEach { manager.cancel(pending(it)) }
        // Falls back to inexact alarms on Android 12+ when the exact-alarm grant is missing.
        val exact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || manager.canScheduleExactAlarms()
        for (a in alarms) {
            // RTC_WAKEUP reads fireAt as wall-clock epoch milliseconds.
            if (exact) manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, a.fireAt, pending(a))
            else manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, a.fireAt, pending(a))
        }
        // Saved only after all alarms are armed. If an earlier step throws, the old baseline stays
        // in place.
        store.saveAlarms(alarms)
    }

    /**
     * The intents carry no action and share one class, so the request code from the id's hash is
     * all that tells alarms apart.
     */
    private fun pending(alarm: RemoteAlarmDto): PendingIntent = PendingIntent.getBroadcast(
        context, alarm.id.hashCode(),
        Intent(context, RemoteAlarmReceiver::class.java).putExtra("id", alarm.id).putExtra("sender", alarm.senderName)
            .putExtra("label", alarm.label).putExtra("clock", alarm.clock),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}

/** 好友闹钟到点：发一条高优先级通知。 */
class RemoteAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = NotificationManagerCompat.from(context)
        // NotificationManagerCompat skips channel creation below Android 8. Repeating it on every
        // alarm is harmless.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder("wake", NotificationManagerCompat.IMPORTANCE_HIGH).setName("好友叫醒").build(),
        )
        // Joins the non-blank parts. For example, clock "07:00" with a blank label gives "07:00",
        // and both blank give empty text.
        val text = listOf(intent.getStringExtra("clock"), intent.getStringExtra("label")).filter { !it.isNullOrBlank() }.joinToString(" · ")
        val notification = NotificationCompat.Builder(context, "wake")
            .setSmallIcon(R.drawable.ic_stat_days)
            .setContentTitle("${intent.getStringExtra("sender")} 叫你起床")
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setContentIntent(PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        // The id hash makes a re-fired alarm replace its own notification. Any failure to post is
        // swallowed.
        runCatching { manager.notify(intent.getStringExtra("id").hashCode(), notification) }
    }
}

/** 这里没有 Firebase 的项目配置，Firebase 起不来：令牌为空，ready 为 false，设备只登记轮询。 */
object FirebaseBootstrap {
    fun token(): String = ""

    /**
     * True once any FirebaseApp has been initialised in this process.
     */
    fun ready(context: Context): Boolean = FirebaseApp.getApps(context).isNotEmpty()
}
