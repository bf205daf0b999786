/*
 * Turns AppData into future reminders, arms each with AlarmManager, and posts a notification when
 * one fires. upcomingReminders computes fire times from each item's start and its lead minutes.
 * ReminderScheduler compares the new keys with those saved in the "reminders" preferences and
 * cancels the alarms whose keys are gone. ReminderReceiver notifies and then reschedules from
 * days.json, and BootReceiver reschedules after a reboot. Each reminder key is also the broadcast
 * action, and its hash serves as both the request code and the notification id, so re-arming a key
 * replaces the old alarm instead of adding a duplicate.
 */
package com.fenlaria.kemiao.days.notify

import android.app.*
import android.content.*
import android.os.Build
import androidx.core.app.NotificationCompat
import com.fenlaria.kemiao.days.MainActivity
import com.fenlaria.kemiao.days.R
import com.fenlaria.kemiao.days.data.model.AppData
import com.fenlaria.kemiao.days.data.model.ReminderSettings
import com.fenlaria.kemiao.days.data.remote.DaysJson
import java.io.File
import java.time.*

/** 一次提醒：[atMillis] 响的时刻，[route] 点开通知后去的页面。 */
data class Reminder(val key: String, val bizType: String, val bizId: String, val title: String, val text: String, val atMillis: Long, val route: String)

/**
 * ROUTES.getValue throws for an unmapped type; add is called only with these five types.
 */
private val ROUTES = mapOf("todo" to "todos", "course" to "schedule", "exam" to "exams", "event" to "calendar", "self" to "selfschedule")

/** 某类事项默认提前的分钟数。 */
fun ReminderSettings.defaultFor(bizType: String): Int = when (bizType) {
    "todo" -> todoDefaultMinutes
    "course" -> classDefaultMinutes
    "exam" -> examDefaultMinutes
    "event" -> eventDefaultMinutes
    else -> selfScheduleDefaultMinutes
}

/** [now] 之后的提醒：单次事项不限远近，每周重复的课程、自律块只排 [days] 天内。 */
fun upcomingReminders(data: AppData, now: LocalDateTime, days: Int = 7): List<Reminder> {
    // When reminders are disabled globally, the result is empty and schedule cancels every alarm
    // it armed before.
    val s = data.reminderSettings
    if (!s.enabled) return emptyList()
    val out = mutableListOf<Reminder>()
    // The window includes both ends, so the default days = 7 yields 8 dates, today through the
    // same weekday next week.
    val dates = (0..days).map { now.toLocalDate().plusDays(it.toLong()) }
    fun add(type: String, id: String, title: String, date: String, time: String?) {
        // A per-item rule is matched by both type and id. The first match wins.
        val rule = data.reminderRules.find { it.bizType == type && it.bizId == id }
        // Only an explicit disabled rule suppresses an item; an item with no rule falls back to
        // the defaults.
        if (rule?.enabled == false) return
        // Items without a time start at 09:00. An unparsable date or time drops the item silently.
        val start = runCatching { LocalDate.parse(date).atTime(LocalTime.parse(time ?: "09:00")) }.getOrNull() ?: return
        // Lead minutes come from the item's rule if one exists, otherwise from the type's default
        // in settings.
        val m = rule?.minutes ?: s.defaultFor(type)
        val text = if (type == "todo") "$date 截止" else "$date ${time ?: "全天"}"
        // An exam also gets a reminder 60 minutes before when examAlsoHourBefore is set. The set
        // collapses the two into one when the lead is already 60.
        for (b in if (type == "exam" && s.examAlsoHourBefore) setOf(m, 60) else setOf(m)) {
            // Example: an exam at 09:00 with a 30-minute lead gives 08:30 and 08:00. If now is
            // 08:10, only 08:30 is kept.
            val at = start.minusMinutes(b.toLong())
            // The lead minutes are part of the key, so each offset of the same item gets its own
            // alarm. Times are converted to epoch millis in the system zone.
            if (at.isAfter(now)) out += Reminder("$type:$id:$date:$b", type, id, title, text,
                at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), ROUTES.getValue(type))
        }
    }
    data.todos.filter { !it.done }.forEach { t -> t.due?.let { add("todo", t.id, t.title, it, null) } }
    // Exams and events are one-off, so they are added whatever their distance from now, and only
    // the isAfter check filters them.
    data.exams.forEach { add("exam", it.id, it.name, it.date, it.startTime) }
    data.events.forEach { add("event", it.id, it.title, it.date, it.startTime) }
    // Weekly items are expanded per date in the window, and the date in the key gives each week's
    // occurrence its own alarm. dayOfWeek.value runs from 1 for Monday to 7 for Sunday.
    for (d in dates) {
        data.courses.filter { it.weekday == d.dayOfWeek.value }.forEach { add("course", it.id, it.name, "$d", it.startTime) }
        data.selfBlocks.filter { d.dayOfWeek.value in it.weekdays }.forEach { add("self", it.id, it.title, "$d", it.startTime) }
    }
    return out
}

/** 用 AlarmManager 排上将来的提醒，取消已不在的；排过的键记在 "reminders" 里。 */
object ReminderScheduler {
    /**
     * Recomputes all reminders from now and arms them, and cancels the ones that dropped out since
     * the last call.
     */
    fun schedule(context: Context, data: AppData) {
        val am = context.getSystemService(AlarmManager::class.java)!!
        val prefs = context.getSharedPreferences("reminders", Context.MODE_PRIVATE)
        val list = upcomingReminders(data, LocalDateTime.now())
        val keys = list.map { it.key }.toSet()
        // PendingIntent matching ignores extras, so a bare intent with the same action, class and
        // request code finds the earlier alarm. Both the alarm and the PendingIntent are
        // cancelled.
        prefs.getStringSet("keys", emptySet())!!.filter { it !in keys }.forEach { pending(context, it, Intent()).let { pi -> am.cancel(pi); pi.cancel() } }
        // From Android 12, exact alarms need the user's grant. Without it, alarms are set
        // inexactly and may fire late.
        val exact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms()
        for (r in list) {
            // FLAG_UPDATE_CURRENT swaps in the latest title, text and route when the key is
            // already armed.
            val pi = pending(context, r.key, Intent().putExtra("title", r.title).putExtra("text", r.text).putExtra("route", r.route))
            if (exact) am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, r.atMillis, pi)
            else am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, r.atMillis, pi)
        }
        // Saved after arming, this key set becomes the baseline for the next call's cancellations.
        prefs.edit().putStringSet("keys", keys).apply()
    }

    /**
     * The key becomes both the action and, through its hash, the request code. This lets the
     * cancel path rebuild an equal PendingIntent.
     */
    private fun pending(context: Context, key: String, intent: Intent) = PendingIntent.getBroadcast(context, key.hashCode(),
        intent.setClass(context, ReminderReceiver::class.java).setAction(key), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    /** 从 files/days.json 读出数据重排（开机后、每次提醒响过后）。 */
    fun reschedule(context: Context) {
        // If the file is missing or fails to parse, nothing is scheduled and no existing alarms
        // are cancelled.
        runCatching { DaysJson.decodeFromString<AppData>(File(context.filesDir, "days.json").readText()) }.onSuccess { schedule(context, it) }
    }
}

/** 提醒响了：发通知，点开回到事项所在的页面。 */
class ReminderReceiver : BroadcastReceiver() {
    /**
     * Shows the fired reminder and then re-arms the remaining reminders.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val nm = context.getSystemService(NotificationManager::class.java)!!
        // Channels exist only from Android 8. Re-creating the channel on each broadcast is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) nm.createNotificationChannel(NotificationChannel("reminders", "提醒", NotificationManager.IMPORTANCE_HIGH))
        // The same hash as the alarm's request code. A reminder that fires again under the same
        // key replaces its earlier notification.
        val id = intent.action.hashCode()
        // CLEAR_TOP together with NEW_TASK brings an existing MainActivity forward with the route
        // extra.
        val open = Intent(context, MainActivity::class.java).putExtra(MainActivity.EXTRA_ROUTE, intent.getStringExtra("route"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        nm.notify(id, NotificationCompat.Builder(context, "reminders").setSmallIcon(R.drawable.ic_stat_days)
            .setContentTitle(intent.getStringExtra("title")).setContentText(intent.getStringExtra("text")).setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)).build())
        // The fired reminder is now in the past, so it drops out of the key set. Rescheduling also
        // arms items added since.
        ReminderScheduler.reschedule(context)
    }
}

/** 开机后重排提醒。 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Alarms do not survive a reboot, so other broadcast actions are ignored and only boot
        // completion re-arms.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) ReminderScheduler.reschedule(context)
    }
}
