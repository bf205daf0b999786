/*
 * Drives MainActivity through its navigation under Robolectric. It checks that the app opens on
 * the page tagged page-today, and that the calendar, timetable and today tabs each show their
 * tagged page. It also checks that the 设置 and 搜索 buttons and the 我 entry open the settings, search
 * and profile pages.
 */
package com.fenlaria.kemiao.days

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTodayAndEveryTabAndTopBarButtonOpensItsPage() {
        rule.onNodeWithTag("page-today").assertExists()
        for (tab in listOf("calendar", "timetable", "today")) {
            // useUnmergedTree lets the nav-* tag be found even when the tagged node's semantics
            // are merged into an ancestor.
            rule.onNodeWithTag("nav-$tab", useUnmergedTree = true).performClick()
            rule.onNodeWithTag("page-$tab").assertExists()
        }
        for ((button, page) in listOf("设置" to "settings", "搜索" to "search")) {
            // Going back to the today tab before each button press makes every press start from
            // the today page.
            rule.onNodeWithTag("nav-today", useUnmergedTree = true).performClick()
            rule.onNodeWithContentDescription(button).performClick()
            rule.onNodeWithTag("page-$page").assertExists()
        }
        rule.onNodeWithTag("nav-today", useUnmergedTree = true).performClick()
        rule.onNodeWithText("我").performClick()
        rule.onNodeWithTag("page-profile").assertExists()
    }
}
