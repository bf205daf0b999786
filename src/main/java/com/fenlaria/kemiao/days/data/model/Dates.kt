/*
 * Small date and time helpers shared by the model: id and clock sources, ISO parsing,
 * minute-of-day conversion, Chinese display formats and day counts for countdowns. All of them use
 * the system default time zone and clock. parseIsoDate throws on bad input, while minutesOf
 * returns null instead.
 */
package com.fenlaria.kemiao.days.data.model

import android.icu.util.ChineseCalendar
import java.time.*
import java.time.temporal.ChronoUnit
import java.util.UUID

fun uid(): String = UUID.randomUUID().toString()

fun nowMillis(): Long = System.currentTimeMillis()

fun today(): LocalDate = LocalDate.now()

fun parseIsoDate(iso: String): LocalDate = LocalDate.parse(iso)

/** "HH:mm" 转为当天的分钟数；格式不对时为 null。 */
fun minutesOf(time: String): Int? = runCatching { LocalTime.parse(time).let { it.hour * 60 + it.minute } }.getOrNull()

/**
 * WEEKDAY_LABEL is indexed by the ISO day-of-week value, 1 to 7.
 */
fun formatLong(date: LocalDate): String =
    "${date.year}年${date.monthValue}月${date.dayOfMonth}日 星期${WEEKDAY_LABEL[date.dayOfWeek.value]}"

private val LUNAR_MONTHS = listOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
private val LUNAR_DIGITS = listOf("", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

/** 农历日期，如 "腊月初八"、"闰四月十五"。 */
fun lunarDate(date: LocalDate): String {
    val cal = ChineseCalendar()
    // Noon local time keeps the instant well inside the day, so the lunar date read belongs to the
    // intended calendar date.
    cal.timeInMillis = date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    // ICU lunar months are 0-based, which matches the LUNAR_MONTHS indexes.
    val month = cal.get(ChineseCalendar.MONTH)
    val leap = cal.get(ChineseCalendar.IS_LEAP_MONTH) == 1
    val day = cal.get(ChineseCalendar.DAY_OF_MONTH)
    // Day 8 gives 初八, 10 gives 初十, 15 gives 十五, 20 gives 二十 and 23 gives 廿三; only 30 reaches the
    // else branch.
    val dayText = when {
        day <= 10 -> "初" + LUNAR_DIGITS[day]
        day < 20 -> "十" + LUNAR_DIGITS[day - 10]
        day == 20 -> "二十"
        day < 30 -> "廿" + LUNAR_DIGITS[day - 20]
        else -> "三十"
    }
    return (if (leap) "闰" else "") + LUNAR_MONTHS[month] + "月" + dayText
}

/** 距 [target] 的天数（过去为负）；[yearly] 时取今天或之后最近的那一年同月同日。 */
fun daysUntil(target: LocalDate, from: LocalDate, yearly: Boolean): Long {
    if (!yearly) return ChronoUnit.DAYS.between(from, target)
    // withYear moves Feb 29 to Feb 28 in non-leap years. A target whose month and day are already
    // past this year counts to next year's date, and one falling on today gives 0.
    var next = target.withYear(from.year)
    if (next.isBefore(from)) next = target.withYear(from.year + 1)
    return ChronoUnit.DAYS.between(from, next)
}
