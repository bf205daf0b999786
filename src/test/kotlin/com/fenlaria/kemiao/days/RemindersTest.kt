/*
 * Checks reminder scheduling. DaysViewModel edits reschedule AlarmManager alarms, and
 * ReminderReceiver turns an alarm's intent into a notification whose tap opens MainActivity on a
 * route. upcomingReminders computes per-kind trigger times from AppData. The pure tests use a
 * fixture dated two days ahead and, by default, a now of noon today, so the computed times lie in
 * the future unless a later now is passed.
 */
package com.fenlaria.kemiao.days

import android.app.*
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.*
import com.fenlaria.kemiao.days.notify.ReminderReceiver
import com.fenlaria.kemiao.days.notify.upcomingReminders
import java.time.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val vm = DaysViewModel(app)
    /**
     * A getter, so each read sees the alarms currently scheduled on the shadow AlarmManager.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    /**
     * Two days ahead keeps all of that day's reminders in the future whatever time the test runs,
     * including the exam reminder on the day before.
     */
    private val d = LocalDate.now().plusDays(2)
    /**
     * Converts epoch milliseconds to local time in the system zone so trigger times compare as
     * readable date-times.
     */
    private fun at(ms: Long) = LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault())

    @Test
    fun dueTodoSchedulesAlarmWhoseNotificationOpensTodos() {
        vm.addTodo("交作业", LocalDate.now().plusDays(1).toString())
        val alarm = alarms.single()
        assertEquals(LocalDate.now().plusDays(1).atTime(8, 45), at(alarm.triggerAtMs))
        // The alarm's saved intent is handed to the receiver directly instead of firing the alarm.
        ReminderReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals("todos", open.getStringExtra(MainActivity.EXTRA_ROUTE))
    }

    @Test
    fun settingsAreKeptInStateAndFile() {
        val s = ReminderSettings(classDefaultMinutes = 30, examAlsoHourBefore = false)
        vm.updateReminders(s)
        assertEquals(s, vm.state.value.data.reminderSettings)
        // A fresh DaysViewModel on the same application reads back the same settings, so they were
        // written to storage.
        assertEquals(s, DaysViewModel(app).state.value.data.reminderSettings)
    }

    @Test
    fun itemRuleChangesItsTime() {
        vm.addTodo("交作业", "$d")
        val id = vm.state.value.data.todos.single().id
        vm.setReminderRule("todo", id, 60, true)
        assertEquals(d.atTime(8, 0), at(upcomingReminders(vm.state.value.data, LocalDateTime.now()).single().atMillis))
    }

    @Test
    fun notificationRouteOpensItsPage() {
        val intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_ROUTE, "exams")
        // The exams route lands on the page tagged page-timetable.
        ActivityScenario.launch<MainActivity>(intent).use { rule.onNodeWithTag("page-timetable").assertExists() }
    }

    private val data = AppData(
        todos = listOf(Todo("t", "作业", "$d"), Todo("x", "已完成", "$d", done = true)),
        courses = listOf(Course("c", "高数", d.dayOfWeek.value, "08:00", "09:40")),
        exams = listOf(Exam("e", "英语", "final", "$d", "09:00")),
        events = listOf(CalendarEvent("v", "聚会", "$d", "10:00"), CalendarEvent("a", "生日", "$d")),
        selfBlocks = listOf(SelfBlock("s", "自习", listOf(d.dayOfWeek.value), "20:00", "21:00")),
    )
    private fun times(data: AppData, now: LocalDateTime = d.minusDays(2).atTime(12, 0)) =
        upcomingReminders(data, now).map { Triple(it.bizId, it.route, at(it.atMillis)) }.toSet()

    @Test
    fun minutesBeforePerKindAndExamExtraHour() {
        val exam = Triple("e", "exams", d.minusDays(1).atTime(9, 0))
        assertEquals(setOf(Triple("t", "todos", d.atTime(8, 45)), Triple("c", "schedule", d.atTime(7, 45)), exam,
            Triple("e", "exams", d.atTime(8, 0)), Triple("v", "calendar", d.atTime(9, 45)), Triple("a", "calendar", d.atTime(8, 45)),
            Triple("s", "selfschedule", d.atTime(19, 50))), times(data))
        val noHour = times(data.copy(reminderSettings = ReminderSettings(examAlsoHourBefore = false)))
        // With examAlsoHourBefore off, only the exam reminder on the day before remains.
        assertEquals(setOf(exam), noHour.filter { it.first == "e" }.toSet())
    }

    @Test
    fun offDisabledOrPastIsNotScheduled() {
        assertEquals(emptySet<Any>(), times(data.copy(reminderSettings = ReminderSettings(enabled = false))))
        // A course rule with enabled false removes that course's reminder.
        assertTrue(times(data.copy(reminderRules = listOf(ReminderRule("course", "c", 5, false)))).none { it.first == "c" })
        assertTrue(times(data, d.atTime(8, 50)).none { it.first in setOf("t", "e", "a") || it.third.isBefore(d.atTime(8, 50)) })
    }

    @Test
    fun removedItemOrReminderOffCancelsAlarms() {
        vm.addTodo("交作业", "$d")
        vm.addTodo("复习", "$d")
        vm.deleteTodo(vm.state.value.data.todos.first().id)
        assertEquals(1, alarms.size)
        vm.updateReminders(ReminderSettings(enabled = false))
        assertTrue(alarms.isEmpty())
    }
}
