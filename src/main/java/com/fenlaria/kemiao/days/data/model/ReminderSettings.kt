/*
 * Serializable reminder preferences: an on switch, a default minute count per item kind, and an
 * extra exam flag.
 */
package com.fenlaria.kemiao.days.data.model

import kotlinx.serialization.Serializable

/**
 * The exam default 24 * 60 is 1440 minutes; the other kinds default to 10 or 15.
 */
@Serializable
data class ReminderSettings(
    val enabled: Boolean = true,
    val classDefaultMinutes: Int = 15,
    val examDefaultMinutes: Int = 24 * 60,
    val eventDefaultMinutes: Int = 15,
    val todoDefaultMinutes: Int = 15,
    val selfScheduleDefaultMinutes: Int = 10,
    val examAlsoHourBefore: Boolean = true
)
