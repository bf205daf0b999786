/*
 * Defines the serializable model that is stored, backed up and synced as one AppData document,
 * plus fixed tables for labels, colors and class periods. Most item types carry createdAt,
 * updatedAt and revision, which edits bump and mergeAppData compares. Each list defaults to empty
 * except classPeriods, so fields missing from partial JSON decode to defaults.
 */
package com.fenlaria.kemiao.days.data.model

import kotlinx.serialization.Serializable

/** 日事的全部本地数据：同步、备份都以它为单位。 */
@Serializable
data class AppData(
    val todos: List<Todo> = emptyList(),
    val courses: List<Course> = emptyList(),
    val classPeriods: List<ClassPeriod> = DEFAULT_CLASS_PERIODS,
    val exams: List<Exam> = emptyList(),
    val countdowns: List<Countdown> = emptyList(),
    val notes: List<Note> = emptyList(),
    val remarks: List<Remark> = emptyList(),
    val events: List<CalendarEvent> = emptyList(),
    val selfBlocks: List<SelfBlock> = emptyList(),
    val reminderSettings: ReminderSettings = ReminderSettings(),
    val reminderRules: List<ReminderRule> = emptyList(),
    val tombstones: List<Tombstone> = emptyList(),
    val holidayFavorites: List<HolidayFavorite> = emptyList(),
)

/**
 * due is a free string, stored as null when left blank by addTodo. revision starts at 1 and rises
 * by one with each edit through DaysViewModel.
 */
@Serializable
data class Todo(
    val id: String,
    val title: String,
    val due: String? = null,
    val done: Boolean = false,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val revision: Int = 1,
)

/** [weekday] 为 ISO 星期：1 = 周一 … 7 = 周日。 */
@Serializable
data class Course(
    val id: String,
    val name: String,
    val weekday: Int,
    val startTime: String,
    val endTime: String,
    val place: String = "",
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val revision: Int = 1,
)

/**
 * remindMinutes defaults to one day, 24 × 60 = 1440 minutes. EXAM_KIND_LABEL below has labels for
 * the kinds final, midterm, quiz and other.
 */
@Serializable
data class Exam(
    val id: String,
    val name: String,
    val kind: String,
    val date: String,
    val startTime: String,
    val endTime: String? = null,
    val location: String? = null,
    val seat: String? = null,
    val remindMinutes: Int = 24 * 60,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val revision: Int = 1,
)

/**
 * togglePin flips pinned through the same revision-bumping path as other note edits.
 */
@Serializable
data class Note(
    val id: String,
    val title: String,
    val body: String = "",
    val pinned: Boolean = false,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val revision: Int = 1,
)

@Serializable
data class CalendarEvent(
    val id: String,
    val title: String,
    val date: String,
    val startTime: String? = null,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val revision: Int = 1,
)

/** 自律课表里每周重复的时间块。 */
@Serializable
data class SelfBlock(
    val id: String,
    val title: String,
    val weekdays: List<Int>,
    val startTime: String,
    val endTime: String,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val revision: Int = 1,
)

/** 单个事项自己的提醒：[minutes] 为空时用默认值，[enabled] 为 false 时不提醒。 */
@Serializable
data class ReminderRule(
    val bizType: String,
    val bizId: String,
    val minutes: Int? = null,
    val enabled: Boolean = true,
)

/**
 * Keyed by stableKey rather than id; region defaults to CN and offDay to true.
 */
@Serializable
data class HolidayOccurrence(
    val stableKey: String,
    val name: String,
    val date: String,
    val region: String = "CN",
    val offDay: Boolean = true,
)

/**
 * Only sub is required; the other fields default so that a partial user still decodes.
 */
@Serializable
data class SessionUser(
    val sub: String,
    val name: String? = null,
    val avatarUrl: String? = null,
    val accountSub: String = "",
)

/**
 * Ten 45-minute periods used when no classPeriods are stored; buildTimeAxis numbers them 1 to 10
 * by position.
 */
val DEFAULT_CLASS_PERIODS = listOf(
    ClassPeriod("08:00", "08:45"), ClassPeriod("08:55", "09:40"), ClassPeriod("10:00", "10:45"),
    ClassPeriod("10:55", "11:40"), ClassPeriod("14:00", "14:45"), ClassPeriod("14:55", "15:40"),
    ClassPeriod("16:00", "16:45"), ClassPeriod("16:55", "17:40"), ClassPeriod("19:00", "19:45"),
    ClassPeriod("19:55", "20:40"),
)

/** 下标为 ISO 星期（1..7）。 */
val WEEKDAY_LABEL = listOf("日", "一", "二", "三", "四", "五", "六", "日")

/**
 * Maps stored exam kind keys to display labels.
 */
val EXAM_KIND_LABEL = mapOf("final" to "期末", "midterm" to "期中", "quiz" to "小测", "other" to "其他")

/**
 * Five hex color strings offered for countdowns.
 */
val COUNTDOWN_COLORS = listOf("#E57373", "#64B5F6", "#81C784", "#FFB74D", "#BA68C8")

/**
 * Five emoji choices offered for countdowns.
 */
val COUNTDOWN_EMOJIS = listOf("📅", "🎂", "🎓", "✈️", "❤️")
