/*
 * Draws a month grid with lunar labels, holiday names, a circle for today and a dot on days that
 * have content. A full-screen day dialog handles remarks, events and holiday favourites. Holiday
 * data is parsed once from a bundled asset into a process-wide cache. Tapping a cell sets open,
 * which shows DateDialog. DateDialog's edit state in turn shows EventDialog, and every change goes
 * through DaysViewModel.
 */
package com.fenlaria.kemiao.days.ui

import android.content.Context
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.*
import com.fenlaria.kemiao.days.data.remote.DaysJson
import com.fenlaria.kemiao.days.ui.theme.Muted
import com.fenlaria.kemiao.days.ui.theme.brand
import java.time.YearMonth

/**
 * Process-wide cache with no locking. Only composition reads it, and that runs on the main thread.
 */
private var catalogCache: HolidayCatalogFile? = null

/** 随应用附带的节假日表 assets/holidays.json，只解析一次。 */
fun holidayCatalog(context: Context): HolidayCatalogFile = catalogCache
    ?: DaysJson.decodeFromString<HolidayCatalogFile>(context.assets.open("holidays.json").use { it.readBytes().decodeToString() })
        .also { catalogCache = it }

/**
 * Scans every occurrence on each call, and the grid calls it once per day cell.
 */
fun holidaysOn(context: Context, iso: String) = holidayCatalog(context).occurrences.filter { it.date == iso }

fun holidayLine(occurrence: HolidayOccurrence) = occurrence.name + " · " + if (occurrence.offDay) "休" else "补班"

/** 切换节日收藏。 */
fun DaysViewModel.toggleHolidayFavorite(o: HolidayOccurrence) = update { d ->
    val old = d.holidayFavorites.find { it.stableKey == o.stableKey && it.region == o.region }
    // A favourite is matched on stableKey and region. Removing it also records a tombstone with
    // the favourite's id and removal time.
    if (old == null) d.copy(holidayFavorites = d.holidayFavorites + HolidayFavorite(uid(), o.stableKey, o.region, nowMillis()))
    else d.copy(holidayFavorites = d.holidayFavorites - old, tombstones = d.tombstones + Tombstone(old.id, nowMillis()))
}

/**
 * Month grid with Monday as the first column, driven by the month and open states.
 */
@Composable
fun CalendarScreen(state: DaysUiState, vm: DaysViewModel) {
    val context = LocalContext.current
    // month survives configuration changes; an open dialog does not.
    var month by rememberSaveable { mutableStateOf(YearMonth.now()) }
    var open by remember { mutableStateOf<String?>(null) }
    val d = state.data
    val marked = (d.events.map { it.date } + d.exams.map { it.date } + d.todos.filter { !it.done }.mapNotNull { it.due?.take(10) } +
        d.remarks.filter { it.kind == "day" }.mapNotNull { it.date } + holidayCatalog(context).occurrences.map { it.date }).toSet()
    // Counts the blank cells before day 1: 0 when the month starts on Monday, 6 when it starts on
    // Sunday.
    val lead = month.atDay(1).dayOfWeek.value - 1
    val len = month.lengthOfMonth()
    Column(Modifier.fillMaxSize().padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton({ month = month.minusMonths(1) }) { Text("上月") }
            Text("${month.year}年${month.monthValue}月", Modifier.weight(1f), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
            TextButton({ month = month.plusMonths(1) }) { Text("下月") }
        }
        Row { "一二三四五六日".forEach { Text("$it", Modifier.weight(1f), textAlign = TextAlign.Center, color = Muted) } }
        // Row count is (lead + len) / 7 rounded up. For example, a 31-day month starting on Sunday
        // gives (6 + 31 + 6) / 7 = 6 rows.
        for (week in 0 until (lead + len + 6) / 7) Row {
            for (i in 0..6) {
                // Cells outside 1..len become empty weighted boxes, so the columns stay aligned.
                val n = week * 7 + i - lead + 1
                if (n !in 1..len) Box(Modifier.weight(1f)) else {
                    val date = month.atDay(n)
                    val iso = date.toString()
                    val h = holidaysOn(context, iso).firstOrNull()
                    val lunar = lunarDate(date)
                    Column(Modifier.weight(1f).clickable { open = iso }.padding(vertical = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Box(Modifier.size(32.dp).clip(CircleShape).background(if (date == today()) brand else Color.Transparent), contentAlignment = Alignment.Center) {
                            Text("$n", color = if (date == today()) Color.White else Color.Unspecified)
                        }
                        // A holiday takes priority: its name on a day off, the make-up-workday
                        // text otherwise. Without a holiday, a lunar string ending in "初一" shows
                        // without those two characters, and any other shows only its last two.
                        Text(h?.let { if (it.offDay) it.name else "补班" } ?: if (lunar.endsWith("初一")) lunar.dropLast(2) else lunar.takeLast(2),
                            fontSize = 10.sp, maxLines = 1, color = if (h != null) brand else Muted)
                        Box(Modifier.size(4.dp).clip(CircleShape).background(if (iso in marked) brand else Color.Transparent))
                    }
                }
            }
        }
    }
    // Closing the dialog clears open, which removes it from composition and discards its
    // remembered draft.
    open?.let { DateDialog(it, state, vm) { open = null } }
}

/** 某天的全屏详情，持有备注草稿与确认框的状态。 */
@Composable
private fun DateDialog(iso: String, state: DaysUiState, vm: DaysViewModel, close: () -> Unit) {
    val nav = LocalNav.current
    val draft = remember { mutableStateOf("") }
    val editing = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val confirmLeave = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }
    var edit by remember { mutableStateOf<CalendarEvent?>(null) }
    val holidays = holidaysOn(LocalContext.current, iso)
    val remark = state.data.remarks.find { it.kind == "day" && it.date == iso }
    // Closes directly unless a remark is being edited and the draft differs from the saved body,
    // or from empty when there is none.
    val requestClose = { if (editing.value && draft.value != remark?.body.orEmpty()) confirmLeave.value = true else close() }
    // Closes the dialog before navigating, so it is not left over the new page.
    val go = { route: String -> close(); nav.navigate(route) }
    // Turning off the platform default width lets the dialog fill the screen.
    Dialog(requestClose, DialogProperties(usePlatformDefaultWidth = false)) {
        Column(Modifier.fillMaxSize()) {
            Box(Modifier.weight(1f)) {
                DateDetailDialogContent(
                    iso, lunarDate(parseIsoDate(iso)), holidays, state,
                    onOpenEvent = { id -> edit = state.data.events.find { it.id == id } },
                    onOpenTodo = { go("todos") }, onOpenCourse = { _, _ -> go("schedule") }, onOpenExam = { go("exams") },
                    remark?.body, draft, editing, message, vm, confirmLeave, confirmDelete, requestClose,
                )
            }
            Surface(Modifier.fillMaxWidth()) {
                Column(Modifier.heightIn(max = 280.dp).verticalScroll(rememberScrollState()).padding(16.dp, 8.dp)) {
                    // A star toggle for each holiday on this date, using the same key match as
                    // toggleHolidayFavorite.
                    holidays.forEach { o ->
                        val fav = state.data.holidayFavorites.any { it.stableKey == o.stableKey && it.region == o.region }
                        TextButton({ vm.toggleHolidayFavorite(o) }) { Text((if (fav) "★ 已收藏 " else "☆ 收藏 ") + o.name) }
                    }
                    Text("日历事件", style = MaterialTheme.typography.titleMedium)
                    // Events without a start time sort as empty strings, so all-day events come
                    // first.
                    state.data.events.filter { it.date == iso }.sortedBy { it.startTime.orEmpty() }.forEach { e ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("${e.startTime ?: "全天"} ${e.title}", Modifier.weight(1f).clickable { edit = e }.padding(vertical = 8.dp))
                            CalendarEventReminderButton(state, vm, e)()
                        }
                    }
                    // A blank id marks the event as new for EventDialog.
                    TextButton({ edit = CalendarEvent("", "", iso) }) { Text("添加事件") }
                }
            }
        }
        // Discarding only ends editing; the day dialog stays open.
        if (confirmLeave.value) AlertDialog(
            onDismissRequest = { confirmLeave.value = false },
            title = { Text("放弃未保存的备注？") },
            confirmButton = { TextButton({ confirmLeave.value = false; editing.value = false }) { Text("放弃") } },
            dismissButton = { TextButton({ confirmLeave.value = false }) { Text("继续编辑") } },
        )
        // The remark is deleted only after this second confirmation.
        if (confirmDelete.value) AlertDialog(
            onDismissRequest = { confirmDelete.value = false },
            title = { Text("删除这条备注？") },
            confirmButton = {
                TextButton({ confirmDelete.value = false; remark?.let { vm.deleteRemark(it.id) }; message.value = "备注已删除" }) { Text("确认删除") }
            },
            dismissButton = { TextButton({ confirmDelete.value = false }) { Text("取消") } },
        )
        // Drawn inside the day dialog, so it appears above it.
        edit?.let { EventDialog(it, vm) { edit = null } }
    }
}

/** 添加（id 为空）或编辑日历事件。 */
@Composable
private fun EventDialog(e: CalendarEvent, vm: DaysViewModel, close: () -> Unit) {
    var title by remember { mutableStateOf(e.title) }
    var time by remember { mutableStateOf(e.startTime.orEmpty()) }
    // A blank time is stored as null, meaning all day.
    val t = time.trim().ifBlank { null }
    AlertDialog(
        onDismissRequest = close,
        title = { Text(if (e.id.isBlank()) "新事件" else "编辑事件") },
        text = {
            Column {
                OutlinedTextField(title, { title = it }, label = { Text("标题") }, singleLine = true)
                OutlinedTextField(time, { time = it }, label = { Text("开始时间 HH:mm（可空）") }, singleLine = true)
            }
        },
        confirmButton = {
            TextButton({
                // Save stays disabled until the title is non-blank and the time is either empty or
                // accepted by minutesOf.
                if (e.id.isBlank()) vm.addEvent(CalendarEvent("", title.trim(), e.date, t)) else vm.updateEvent(e.copy(title = title.trim(), startTime = t))
                close()
            }, enabled = title.isNotBlank() && (t == null || minutesOf(t) != null)) { Text("保存") }
        },
        dismissButton = {
            Row {
                // Delete is offered only for an event that already exists.
                if (e.id.isNotBlank()) TextButton({ vm.deleteEvent(e.id); close() }) { Text("删除事件") }
                TextButton(close) { Text("取消") }
            }
        },
    )
}

/**
 * Stateless body for a day's details. It shows the remark as an editor when editing, else the
 * saved text, else an add button, and hands every action to its callbacks.
 */
@Composable
fun DateDetailBody(
    date: String, lunar: String, holidays: List<String>, rows: List<DayRow>, saved: String?, editing: Boolean, draft: String, message: String,
    onStartCreate: () -> Unit, onStartEdit: () -> Unit, onDraftChange: (String) -> Unit, onSave: () -> Unit, onCancel: () -> Unit, onDelete: () -> Unit, onClose: () -> Unit,
) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(date, style = MaterialTheme.typography.titleLarge)
        Text("农历 $lunar", color = Muted)
        holidays.forEach { Text(it, color = brand) }
        rows.forEach { Text(it.label, Modifier.fillMaxWidth().clickable(onClick = it.onClick).padding(vertical = 6.dp)) }
        Text("备注", style = MaterialTheme.typography.titleMedium)
        when {
            editing -> {
                OutlinedTextField(draft, onDraftChange, Modifier.fillMaxWidth())
                Row { TextButton(onSave) { Text("保存") }; TextButton(onCancel) { Text("取消") } }
            }
            saved != null -> {
                Text(saved)
                Row { TextButton(onStartEdit) { Text("编辑") }; TextButton(onDelete) { Text("删除") } }
            }
            else -> TextButton(onStartCreate) { Text("添加备注") }
        }
        // Feedback text, such as confirmation of a deletion, shown only when non-empty.
        if (message.isNotEmpty()) Text(message, color = brand)
        TextButton(onClose) { Text("关闭") }
    }
}
