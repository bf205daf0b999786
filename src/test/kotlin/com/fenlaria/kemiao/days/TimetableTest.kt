/*
 * Tests the timetable tab. It covers course blocks placed in weekday columns, per-occurrence
 * course remarks, JSON course import, the exam and time-block dialogs, and links from the 更多
 * section. It also tests the layout helpers buildTimeAxis, axisHeight, axisOffset, coursesByDay
 * and weekDates. @Before resets the activity's DaysViewModel to an empty AppData, so each test
 * starts with no courses, exams, remarks or blocks.
 */
package com.fenlaria.kemiao.days

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.*
import com.fenlaria.kemiao.days.ui.*
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class TimetableTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val vm get() = ViewModelProvider(rule.activity)[DaysViewModel::class.java]
    private val data get() = vm.state.value.data

    /**
     * Replaces all data with an empty AppData before each test.
     */
    @Before fun clean() = vm.update { AppData() }

    private fun open(section: String) {
        rule.onNodeWithTag("nav-timetable", useUnmergedTree = true).performClick()
        rule.onNodeWithText(section).performClick()
    }

    private fun openMoreLink(label: String) {
        open("更多")
        // The link may lie below the visible area, so the scrollable container is scrolled to it
        // before the click.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))
        rule.onNodeWithText(label).performClick()
    }

    /**
     * Finds a block by a substring of its text, but only inside the column tagged day-column-3,
     * searching the unmerged tree.
     */
    private fun block(name: String) = rule.onNode(hasText(name, substring = true) and hasAnyAncestor(hasTestTag("day-column-3")), useUnmergedTree = true)

    @Test
    fun courseSitsInItsWeekdayColumn() {
        vm.addCourse(Course("", "高数", 3, "08:00", "09:35", "A101"))
        open("课程")
        val top = rule.onNodeWithTag("day-column-3").getBoundsInRoot().top
        // The 08:00–09:35 block sits 36dp below the column top and is 114dp high, which is 95
        // minutes at 1.2dp per minute.
        assertEquals(36f, (block("高数").assertHeightIsEqualTo(114.dp).getBoundsInRoot().top - top).value, 0.5f)
    }

    @Test
    fun courseOccurrenceRemarkIsSavedAndDeleted() {
        vm.addCourse(Course("", "高数", 3, "08:00", "09:35"))
        open("课程")
        block("高数").performClick()
        rule.onNodeWithText("保存备注").performClick()
        rule.onNodeWithText("请先填写备注").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("带计算器")
        rule.onNodeWithText("保存备注").performClick()
        val r = data.remarks.single()
        // The remark is keyed by course id and by that course's date in the current week,
        // weekDates(now)[3] for weekday 3.
        assertEquals(listOf("course", data.courses[0].id, weekDates(LocalDate.now())[3], "带计算器"), listOf(r.kind, r.courseId, r.occurrenceKey, r.body))
        block("高数").performClick()
        rule.onNodeWithText("删除备注").performClick()
        assertEquals(0, data.remarks.size)
    }

    @Test
    fun importParsesGoodFileAndRejectsBadOne() {
        // Only the first entry is kept: weekday 9 is out of range, the third ends before it
        // starts, and the last has no name or times.
        val good = """[{"name":"英语","weekday":2,"startTime":"10:00","endTime":"11:40","place":"B2"},
            {"name":"坏","weekday":9,"startTime":"10:00","endTime":"11:00"},{"name":"反","weekday":1,"startTime":"11:00","endTime":"10:00"},{"weekday":1}]"""
        val list = parseCourseImport(good)!!
        assertEquals(listOf("英语" to 2), list.map { it.name to it.weekday })
        // A JSON object instead of an array yields null, not an empty list.
        assertNull(parseCourseImport("{}"))
    }

    @Test
    fun examAddedThroughDialogIsListedByDateAndRemoved() {
        vm.addExam(Exam("e1", "物理", "midterm", "2030-03-01", "09:00"))
        open("考试")
        rule.onNodeWithText("添加考试").performClick()
        // Save stays disabled until a name has been entered.
        rule.onNodeWithText("保存").assertIsNotEnabled()
        rule.onNodeWithText("名称").performTextInput("数学")
        rule.onNodeWithText("日期 yyyy-MM-dd").performTextInput("2030-01-15")
        rule.onNodeWithText("保存").performClick()
        // Exams are listed by date, so 数学 on 2030-01-15 comes before 物理 on 2030-03-01; the new
        // exam shows the 期末 label.
        rule.onAllNodesWithText(" · ", substring = true).assertCountEquals(2)[0].assertTextContains("数学 · 期末")
        // RemoveExamAction is built and invoked directly, without going through the UI.
        RemoveExamAction(vm, data.exams.first { it.name == "数学" })()
        rule.onNodeWithText("数学 · 期末").assertDoesNotExist()
        assertEquals(listOf("e1"), data.exams.map { it.id })
    }

    @Test
    fun selfBlockAddedAndDeleted() {
        open("自律")
        rule.onNodeWithText("添加时间块").performClick()
        rule.onNodeWithText("名称").performTextInput("背单词")
        rule.onNodeWithText("保存").performClick()
        // A new block defaults to weekdays 1–5 from 19:00 to 21:00.
        rule.onNodeWithText("周一、二、三、四、五 19:00-21:00").assertExists()
        assertEquals(listOf(1, 2, 3, 4, 5), data.selfBlocks.single().weekdays)
        rule.onNodeWithText("背单词").performClick()
        rule.onNodeWithText("删除").performClick()
        assertEquals(0, data.selfBlocks.size)
    }

    @Test
    fun moreLinkOpensCountdowns() {
        openMoreLink("倒数日 · 纪念日")
        rule.onNodeWithTag("page-days").assertExists()
    }

    @Test
    fun examsLinkFromMorePageThenTimetableTab() {
        openMoreLink("考试时间表")
        rule.onNodeWithText("添加考试").assertExists()
        rule.onNodeWithTag("nav-timetable", useUnmergedTree = true).performClick()
        // Pressing the timetable tab while on the exams page brings back the view showing 更多.
        rule.onNodeWithText("更多").assertExists()
    }

    @Test
    fun axisColumnsAndWeekDates() {
        val axis = buildTimeAxis(DEFAULT_CLASS_PERIODS, listOf("07:30" to "早读"))
        // The default periods plus a 07:30 slot give an axis height of 1020, and minute 480
        // (08:00) maps to offset 72.
        assertEquals(1020f, axisHeight(axis), 0.01f)
        assertEquals(72f, axisOffset(480, axis), 0.01f)
        val late = Course("b", "晚", 1, "19:00", "20:00")
        val early = Course("a", "早", 1, "08:00", "09:00")
        // Keys 1–5 appear even for days with no course; 6 and 7 join once a Saturday course is
        // present. Within a day courses are ordered by start time, so a comes before b.
        assertEquals(listOf(1, 2, 3, 4, 5), coursesByDay(listOf(late)).keys.toList())
        val week = coursesByDay(listOf(late, early, Course("c", "周六", 6, "09:00", "10:00")))
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7), week.keys.toList())
        assertEquals(listOf("a", "b"), week.getValue(1).map { it.id })
        assertEquals(listOf("c"), week.getValue(6).map { it.id })
        // weekDates puts Monday at index 1: for 2026-08-06, a Thursday at [4], Monday 08-03 is at
        // [1] and Sunday 08-09 at [7].
        val dates = weekDates(LocalDate.of(2026, 8, 6))
        assertEquals(listOf("2026-08-03", "2026-08-06", "2026-08-09"), listOf(dates[1], dates[4], dates[7]))
    }
}
