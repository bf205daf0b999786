/*
 * Exercises the calendar. It covers the date dialog (formatted date, lunar date, holiday line,
 * favourite toggle), day remarks with their validation, discard and delete confirmations, and
 * event add and edit revisions. It also tests the pure helpers lunarDate, holidaysOn,
 * holidayCatalog and insertCalendarEvent. UI tests read the same DaysViewModel that the screen
 * writes to, because they ask ViewModelProvider for the activity's instance.
 */
package com.fenlaria.kemiao.days

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.*
import com.fenlaria.kemiao.days.ui.*
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * This is a getter, so each read asks the provider again; for a living activity the provider
     * hands back the same instance.
     */
    private val vm get() = ViewModelProvider(rule.activity)[DaysViewModel::class.java]
    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    private fun openDate(date: LocalDate) {
        rule.onNodeWithTag("nav-calendar", useUnmergedTree = true).performClick()
        // Counts months from the target month to the current one; a positive count means the date
        // is in the past, so 上月 is clicked that many times. For example, 2026-10 seen from 2026-07
        // gives -3, which means three clicks on 下月.
        val back = ChronoUnit.MONTHS.between(YearMonth.from(date), YearMonth.now()).toInt()
        repeat(Math.abs(back)) { click(if (back > 0) "上月" else "下月") }
        // onNodeWithText needs exactly one match, so the day number must appear only once in the
        // shown month grid.
        click("${date.dayOfMonth}")
    }

    @Test
    fun dateDialogShowsLunarDateAndHolidayWithFavoriteStar() {
        val date = LocalDate.of(2026, 10, 1)
        openDate(date)
        rule.onNodeWithText("2026年10月1日 星期四").assertExists()
        rule.onNodeWithText("农历 " + lunarDate(date)).assertExists()
        rule.onNodeWithText("国庆节 · 休").assertExists()
        click("☆ 收藏 国庆节")
        // Favouriting stores a single entry, here with stableKey 2026-guoqing. The button text
        // then turns into ★ 已收藏, and pressing it removes the favourite.
        assertEquals("2026-guoqing", vm.state.value.data.holidayFavorites.single().stableKey)
        click("★ 已收藏 国庆节")
        assertTrue(vm.state.value.data.holidayFavorites.isEmpty())
    }

    @Test
    fun dayRemarkIsSavedAndLeaveAndDeleteAsk() {
        val iso = today().toString()
        openDate(today())
        click("添加备注")
        // An empty remark is refused with a message and nothing is stored.
        click("保存")
        rule.onNodeWithText("请先填写备注").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("带伞")
        click("保存")
        rule.onNodeWithText("备注已保存").assertExists()
        val remark = vm.state.value.data.remarks.single()
        assertEquals(listOf("day", iso, "带伞"), listOf(remark.kind, remark.date, remark.body))

        click("编辑")
        rule.onNode(hasSetTextAction()).performTextReplacement("不带伞")
        // Cancelling with an edited body asks for confirmation first; 放弃 throws away the
        // replacement, so the stored body stays 带伞.
        click("取消")
        click("放弃")
        rule.onNodeWithText("带伞").assertExists()
        assertEquals("带伞", vm.state.value.data.remarks.single().body)

        click("删除")
        rule.onNodeWithText("删除这条备注？").assertExists()
        click("确认删除")
        assertTrue(vm.state.value.data.remarks.isEmpty())
        // Deleting a remark leaves a tombstone that carries the removed remark's id.
        assertTrue(vm.state.value.data.tombstones.any { it.id == remark.id })
    }

    @Test
    fun eventIsAddedThenEditedWithStoredRevision() {
        // An empty id is replaced by a generated one, and the revision starts at 1.
        vm.addEvent(CalendarEvent(id = "", title = "班会", date = "2026-12-20", startTime = "19:00"))
        val added = vm.state.value.data.events.single()
        assertTrue(added.id.isNotBlank())
        assertEquals(1, added.revision)
        // The revision passed in (9) is ignored: the update bumps the stored revision from 1 to 2,
        // and a null startTime clears the time.
        vm.updateEvent(added.copy(title = "改期班会", startTime = null, revision = 9))
        val edited = vm.state.value.data.events.single()
        assertEquals(listOf("改期班会", null, 2), listOf(edited.title, edited.startTime, edited.revision))
    }

    @Test
    fun lunarDatesHolidayCatalogueAndInsertRules() {
        assertEquals("正月初一", lunarDate(LocalDate.of(2026, 2, 17)))
        // A leap month is shown with the 闰 prefix.
        assertEquals("闰六月初一", lunarDate(LocalDate.of(2025, 7, 25)))

        // 2026-02-28 is a make-up working day for 春节, so it shows 补班; 2026-03-03 has no holiday
        // entry.
        assertEquals(listOf("春节 · 补班"), holidaysOn(rule.activity, "2026-02-28").map(::holidayLine))
        assertTrue(holidaysOn(rule.activity, "2026-03-03").isEmpty())
        // Off days are grouped by the year prefix of their ISO date. The catalogue spans 2025 to
        // 2027, with seven off-day occurrences in each year.
        val offDays = holidayCatalog(rule.activity).occurrences.filter { it.offDay }.groupBy { it.date.take(4) }
        assertEquals(listOf("2025", "2026", "2027"), offDays.keys.sorted())
        assertTrue(offDays.values.all { it.size == 7 })

        val one = listOf(CalendarEvent("e1", "晚会", "2026-12-24"))
        // insertCalendarEvent returns the list unchanged for a blank title, and also for an id
        // that is already present.
        assertEquals(one, insertCalendarEvent(one, CalendarEvent("", " ", "2026-12-24"), 5))
        assertEquals(one, insertCalendarEvent(one, CalendarEvent("e1", "重复", "2026-12-25"), 5))
    }
}
