/*
 * Lays out the timetable's vertical time axis. buildTimeAxis collects marks from class period
 * starts and item start times, then pads the range; axisHeight and axisOffset turn minutes into dp
 * at 1.2 dp per minute.
 */
package com.fenlaria.kemiao.days.data.model

/** 课表的纵向时间轴：[startMinutes]..[endMinutes]，每分钟 [DP_PER_MINUTE] dp。 */
data class TimeAxis(val startMinutes: Int, val endMinutes: Int, val marks: List<AxisMark>)

data class AxisMark(val minutes: Int, val label: String, val kind: String)

const val DP_PER_MINUTE = 1.2f

/**
 * With the default periods the axis runs 450..1270, giving 820 × 1.2 = 984 dp.
 */
fun axisHeight(axis: TimeAxis): Float = (axis.endMinutes - axis.startMinutes) * DP_PER_MINUTE

fun axisOffset(minutes: Int, axis: TimeAxis): Float = (minutes - axis.startMinutes) * DP_PER_MINUTE

/** 由节次的起止时间和当周事项的时间搭出时间轴，前后各留半小时。 */
fun buildTimeAxis(periods: List<ClassPeriod>, items: List<Pair<String, String>>): TimeAxis {
    // The index is the period's position, so a period with an unparsable start is skipped without
    // renumbering the ones after it.
    val periodMarks = periods.mapIndexedNotNull { i, p -> minutesOf(p.start)?.let { AxisMark(it, "${i + 1} ${p.start}", "period") } }
    // 与节次同一时刻开始的事项不再单独标出，免得两行字叠在一起。
    val marks = periodMarks + items.mapNotNull { (start, label) ->
        minutesOf(start)?.takeIf { m -> periodMarks.none { it.minutes == m } }?.let { AxisMark(it, label, "event") }
    }
    // The end takes period ends and every mark into account; with the default periods, 20:40 is
    // 1240.
    val ends = periods.mapNotNull { minutesOf(it.end) } + marks.map { it.minutes }
    // With no marks the start falls back to 480 − 30 = 450, and the end falls back to 1320 + 30
    // only when there are no ends at all. Both stay clamped to 0..1440.
    val start = ((marks.minOfOrNull { it.minutes } ?: 480) - 30).coerceAtLeast(0)
    val end = ((ends.maxOrNull() ?: 1320) + 30).coerceAtMost(24 * 60)
    return TimeAxis(start, end, marks.sortedBy { it.minutes })
}
