package com.fenlaria.kemiao.days

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.*
import androidx.lifecycle.ViewModelProvider
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.*
import com.fenlaria.kemiao.days.ui.notesInOrder
import com.fenlaria.kemiao.days.ui.searchData
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodayTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val vm get() = ViewModelProvider(rule.activity)[DaysViewModel::class.java]
    private val data get() = vm.state.value.data

    /** Robolectric 的 ViewModel 工厂留着第一个测试的 Application，数据文件跨测试共用：先清空，并收起清空的提示。 */
    @Before fun fresh() { vm.clearData(); vm.say(null) }

    @Test
    fun todoAddEditToggleDelete() {
        vm.addTodo("写作业", null)
        val t = data.todos.single()
        vm.updateTodo(t.copy(title = "写报告", due = "2026-05-01"))
        vm.toggleTodo(t.id)
        // Adding sets revision 1, then the update and the toggle each bump it, reaching 3.
        data.todos.single().run { assertEquals(listOf("写报告", "2026-05-01", true, 3), listOf(title, due, done, revision)) }
        vm.deleteTodo(t.id)
        assertTrue(data.todos.isEmpty() && data.tombstones.single().id == t.id)
    }

    @Test
    fun todayScreenAddsMarksAndEditsTodo() {
        rule.onNodeWithText("新待办").performTextInput("买牛奶")
        rule.onNodeWithText("添加").performClick()
        rule.onNodeWithText("买牛奶").assertExists()
        rule.onNodeWithText("完成").performClick()
        assertTrue(data.todos.single().done)
        rule.onNodeWithText("买牛奶").performClick()
        rule.onNodeWithText("编辑待办").assertExists()
    }

    @Test
    fun blankTodoMessageShowsAsSnackbar() {
        rule.onNodeWithText("添加").performClick()
        rule.onNodeWithText("请先填写待办内容").assertIsDisplayed()
    }

    @Test
    fun countdownAddedThroughDialogOnDaysPage() {
        // The countdown is added directly, then found through search, and its result 倒数日 · 毕业
        // opens the days page.
        vm.addCountdown("毕业", "2000-01-01", "#E57373", "🎓", false)
        rule.onNodeWithContentDescription("搜索").performClick()
        rule.onNodeWithText("搜索待办、课程、便签…").performTextInput("毕业")
        rule.onNodeWithText("倒数日 · 毕业").performClick()
        rule.onNodeWithTag("page-days").assertExists()
        rule.onNodeWithText("添加倒数日").performClick()
        rule.onNodeWithText("名称").performTextInput("考研")
        rule.onNodeWithText("添加").performClick()
        // A countdown added through the dialog shows 就是今天 and is appended after the existing one.
        rule.onNodeWithText("就是今天").assertExists()
        assertEquals(listOf("毕业", "考研"), data.countdowns.map { it.title })
    }

    @Test
    fun notesPinnedFirstThenNewest() {
        val notes = listOf(Note("a", "旧", updatedAt = 1), Note("b", "新", updatedAt = 2), Note("c", "钉", pinned = true))
        // Pinned notes come first, then the rest by updatedAt descending.
        assertEquals(listOf("c", "b", "a"), notesInOrder(notes).map { it.id })
        vm.addNote("会议", "")
        vm.togglePin(data.notes.single().id)
        // Toggling pin bumps the revision from 1 to 2.
        assertTrue(data.notes.single().run { pinned && revision == 2 })
    }

    @Test
    fun searchFindsNoteAndCourseBlankFindsNothing() {
        val d = AppData(courses = listOf(Course("c", "高数", 1, "08:00", "09:40", "A101")), notes = listOf(Note("n", "购物", "买牛奶")))
        // Matching ignores case (a101 finds A101) and looks at the course place and the note body;
        // a blank query returns nothing.
        assertEquals(listOf("schedule"), searchData(d, "a101").map { it.route })
        assertEquals(listOf("notes"), searchData(d, "牛奶").map { it.route })
        assertTrue(searchData(d, " ").isEmpty())
    }

    @Test
    fun blankTodoAndNoteRefused() {
        // A blank title returns false and sets a message without adding anything.
        assertFalse(vm.addTodo("  ", null))
        assertEquals("请先填写待办内容", vm.state.value.message)
        assertFalse(vm.addNote(" ", ""))
        assertEquals("请先填写便签内容", vm.state.value.message)
        assertTrue(data.todos.isEmpty() && data.notes.isEmpty())
    }

    @Test
    fun yearlyCountdownRollsOverYearEnd() {
        val from = LocalDate.of(2026, 12, 20)
        // Yearly: 2026-01-05 seen from 2026-12-20 rolls over to 2027-01-05, 11 + 5 = 16 days
        // ahead; not yearly, it lies 349 days in the past.
        assertEquals(16L, daysUntil(parseIsoDate("2026-01-05"), from, true))
        assertEquals(-349L, daysUntil(parseIsoDate("2026-01-05"), from, false))
    }

    @Test
    fun dataSurvivesRestart() {
        vm.addTodo("留着", null)
        vm.addCountdown("生日", "2026-05-01", "#E57373", "🎂", true)
        // A new DaysViewModel on the same Application reads both items back, so they were written
        // out.
        val again = DaysViewModel(vm.getApplication()).state.value.data
        assertEquals(listOf("留着", "生日"), listOf(again.todos.single().title, again.countdowns.single().title))
    }
}
