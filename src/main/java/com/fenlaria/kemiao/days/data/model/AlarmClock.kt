/*
 * Formats clock times as HH:mm:ss and computes the next epoch millis for a time of day in the
 * system zone.
 */
package com.fenlaria.kemiao.days.data.model

import java.time.LocalDateTime
import java.time.ZoneId

object AlarmClock {
    fun formatClock(hour: Int, minute: Int, second: Int): String = "%02d:%02d:%02d".format(hour, minute, second)

    /** 下一次到达该时刻的时间戳：今天已过则为明天。 */
    fun nextFireAt(hour: Int, minute: Int, second: Int, now: LocalDateTime = LocalDateTime.now()): Long {
        var at = now.withHour(hour).withMinute(minute).withSecond(second).withNano(0)
        // A time equal to now counts as passed and rolls over; at 07:00:00, asking for 07:00:00
        // gives tomorrow at 07:00:00.
        if (!at.isAfter(now)) at = at.plusDays(1)
        return at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }
}
