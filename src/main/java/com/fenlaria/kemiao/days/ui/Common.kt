/*
 * Shared pieces used across screens: the bottom-tab list, page titles keyed by route, a link card,
 * a letter avatar, the LocalNav navigation host and a weekday helper for ISO dates.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.*
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController
import com.fenlaria.kemiao.days.data.model.parseIsoDate
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenlaria.kemiao.days.ui.theme.brand

/** 底栏的一个标签页。 */
data class Tab(val route: String, val label: String, val icon: ImageVector)

/**
 * Only these three routes appear in the bottom bar, and each one also has a title in PageTitles.
 */
val Tabs = listOf(
    Tab("today", "今天", Icons.Outlined.Home),
    Tab("calendar", "日历", Icons.Outlined.DateRange),
    Tab("timetable", "课表", Icons.Outlined.List),
)

/** 各页面的标题。 */
val PageTitles = mapOf(
    "today" to "今天", "calendar" to "日历", "timetable" to "课表", "wake" to "好友叫醒", "guard" to "位置守护",
    "health" to "运行状态", "profile" to "我的", "settings" to "设置", "about" to "关于", "days" to "倒数日",
    "notes" to "便签", "search" to "搜索", "admin" to "管理后台",
)

/** "更多"页里的一行链接。 */
@Composable
fun MoreLink(label: String, onClick: () -> Unit) {
    /**
     * The whole card is the tap target, not just the text.
     */
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) { Text(label, Modifier.padding(16.dp)) }
}

/** 头像：取名字的第一个字放在圆里；没有名字时为 "我"。 */
@Composable
fun Avatar(name: String?, url: String?, size: Int) {
    // A missing name gives a light-gray circle, and the font is half the circle size; for example,
    // size 40 gives 20 sp.
    Box(Modifier.size(size.dp).clip(CircleShape).background(if (name == null) Color.LightGray else brand), contentAlignment = Alignment.Center) {
        Text(name?.take(1) ?: "我", color = Color.White, fontSize = (size / 2).sp)
    }
}

/** 应用的导航宿主，给没有拿到导航参数的页面（搜索、"更多"、今天的行）跳转用。 */
val LocalNav = staticCompositionLocalOf<NavHostController> { error("LocalNav is provided by the app shell") }

/** ISO 日期的星期（1 = 周一 … 7 = 周日）；无法解析时为 0。 */
fun String.weekdayOfIso(): Int = runCatching { parseIsoDate(this).dayOfWeek.value }.getOrDefault(0)
