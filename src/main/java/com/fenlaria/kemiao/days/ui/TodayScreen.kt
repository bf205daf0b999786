package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.*
import kotlinx.coroutines.launch

/** 今天页：日期与农历、今天的安排、待办清单；[focusTodos] 时滚到待办。 */
@Composable
fun TodayScreen(state: DaysUiState, vm: DaysViewModel, activity: Activity, focusTodos: Boolean) {
    val nav = LocalNav.current
    val list = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val editing = remember { mutableStateOf<Todo?>(null) }
    var draft by remember { mutableStateOf("") }
    val todos = state.data.todos.sortedBy { it.done }
    val day = today()
    val rows = dayRows(state, day.toString(), { nav.navigate("calendar") }, { id ->
        val i = todos.indexOfFirst { it.id == id }
        if (i >= 0) {
            editing.value = todos[i]
            scope.launch { list.animateScrollToItem(list.layoutInfo.totalItemsCount - todos.size + i) }
        }
    }, { _, _ -> nav.navigate("schedule") }, { nav.navigate("exams") })
    // Index rows.size + 1 is the input block (header at 0, rows at 1..rows.size); keyed on
    // focusTodos, so it runs again only when that flag changes.
    LaunchedEffect(focusTodos) { if (focusTodos) list.scrollToItem(rows.size + 1) }
    LazyColumn(PageModifier, list, verticalArrangement = Spaced) {
        item {
            Column {
                Text(formatLong(day), style = MaterialTheme.typography.titleLarge)
                Text("农历" + lunarDate(day))
                if (rows.isEmpty()) Text("今天没有安排")
            }
        }
        items(rows.size) { i ->
            val r = rows[i]
            // Self-discipline rows carry a no-op onClick from dayRows, so their tag is checked
            // here to open the self schedule instead.
            Text(r.label, Modifier.fillMaxWidth().clickable { if (r.tag == "self") nav.navigate("selfschedule") else r.onClick() }.padding(vertical = 8.dp))
        }
        item {
            Column {
                Text("待办", style = MaterialTheme.typography.titleMedium)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(draft, { draft = it }, Modifier.weight(1f), label = { Text("新待办") }, singleLine = true)
                    // The draft is cleared only when addTodo reports success; otherwise the typed
                    // text stays in the field.
                    Button({ if (vm.addTodo(draft, null)) draft = "" }, Modifier.padding(start = 8.dp)) { Text("添加") }
                }
            }
        }
        // Passes the same sorted list, so the item index maps to the card shown by the scroll
        // above.
        items(todos.size, itemContent = todoCardItem(todos, editing, vm, state))
    }
    editing.value?.let { t ->
        val title = remember(t) { mutableStateOf(t.title) }
        val due = remember(t) { mutableStateOf(t.due.orEmpty()) }
        FieldsDialog("编辑待办", listOf("内容" to title, "截止日期（如 2026-01-31，可空）" to due), { editing.value = null }) {
            Button({
                val d = due.value.trim()
                // An empty due date is accepted and saved as null; a non-empty one must parse,
                // otherwise a message is shown and nothing is saved.
                if (d.isNotEmpty() && !isIsoDate(d)) return@Button vm.say("日期格式应为 2026-01-31")
                vm.updateTodo(t.copy(title = title.value.trim(), due = d.ifEmpty { null }))
                // The dialog closes only for a non-blank title; a blank one leaves it open with
                // the fields as typed.
                if (title.value.isNotBlank()) editing.value = null
            }) { Text("保存") }
        }
    }
}

@Composable
fun ColumnScope.TodoCardContent(todo: Todo, vm: DaysViewModel, state: DaysUiState) {
    Text(
        todo.title, Modifier.padding(12.dp, 8.dp), color = if (todo.done) Color.Gray else Color.Unspecified,
        textDecoration = if (todo.done) TextDecoration.LineThrough else null,
    )
    todo.due?.let { Text("截止 $it", Modifier.padding(horizontal = 12.dp), style = MaterialTheme.typography.bodySmall) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton({ vm.toggleTodo(todo.id) }) { Text(if (todo.done) "标为未完成" else "完成") }
        TextButton({ vm.deleteTodo(todo.id) }) { Text("删除") }
        ReminderRulesButton(state, vm, "todo", todo.id, todo.due ?: "")
    }
}

/**
 * 某天的课程、考试、日程、到期待办和自律时间块，按开始时间排（无时间的在前）。
 * 自律块的 onClick 为空：今天页按 tag "self" 跳到自律课表。
 */
fun dayRows(
    state: DaysUiState, iso: String, onOpenEvent: (String) -> Unit, onOpenTodo: (String) -> Unit,
    onOpenCourse: (Course, String) -> Unit, onOpenExam: (String) -> Unit,
): List<DayRow> {
    val d = state.data
    val wd = iso.weekdayOfIso()
    // Yields " · place" for a non-blank value and an empty string for null or blank, so labels
    // never end in a dangling separator.
    fun at(s: String?) = s?.takeIf { it.isNotBlank() }?.let { " · $it" }.orEmpty()
    // Pairs a sort key (the raw time, empty when null) with the row; the label prefixes the time
    // only when non-blank, e.g. time "08:00" and text "Math · A101" give "08:00 Math · A101".
    fun row(time: String?, tag: String, text: String, onClick: () -> Unit) =
        time.orEmpty() to DayRow(tag, listOfNotNull(time?.takeIf { it.isNotBlank() }, text).joinToString(" "), onClick)
    val rows = d.courses.filter { it.weekday == wd }.map { c -> row(c.startTime, "course", c.name + at(c.place)) { onOpenCourse(c, iso) } } +
        d.exams.filter { it.date == iso }.map { e -> row(e.startTime, "exam", "考试 ${e.name}" + at(e.location)) { onOpenExam(e.id) } } +
        d.events.filter { it.date == iso }.map { e -> row(e.startTime, "event", e.title) { onOpenEvent(e.id) } } +
        d.todos.filter { it.due == iso }.map { t -> row(null, "todo", "待办 ${t.title}" + if (t.done) " ✓" else "") { onOpenTodo(t.id) } } +
        d.selfBlocks.filter { wd in it.weekdays }.map { b -> row(b.startTime, "self", "自律 ${b.title}") {} }
    return rows.sortedBy { minutesOf(it.first) ?: -1 }.map { it.second }
}

/**
 * True exactly when parseIsoDate returns without throwing.
 */
internal fun isIsoDate(s: String) = runCatching { parseIsoDate(s) }.isSuccess

/** 待办、便签、倒数日共用的输入对话框。 */
@Composable
internal fun FieldsDialog(
    heading: String, fields: List<Pair<String, MutableState<String>>>, onDismiss: () -> Unit,
    extra: @Composable () -> Unit = {}, confirm: @Composable () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss, confirmButton = confirm,
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
        title = { Text(heading) },
        text = {
            Column {
                // Each field writes back into its caller-owned state, so the confirm lambda sees
                // current text; fields appear in list order with extra below them.
                fields.forEach { (label, v) -> OutlinedTextField(v.value, { v.value = it }, label = { Text(label) }) }
                extra()
            }
        },
    )
}

/**
 * Shared padding and item spacing for the four list pages in this file.
 */
private val PageModifier = Modifier.fillMaxSize().padding(16.dp)
private val Spaced = Arrangement.spacedBy(8.dp)

/** 倒数日：剩余或已过的天数；每年重复的数到下一个同月同日。 */
@Composable
fun CountdownScreen(state: DaysUiState, vm: DaysViewModel) {
    val show = remember { mutableStateOf(false) }
    LazyColumn(PageModifier, verticalArrangement = Spaced) {
        item { Button({ show.value = true }) { Text("添加倒数日") } }
        // Keyed by id, so deleting one countdown does not shift item state onto its neighbours.
        items(state.data.countdowns, key = { it.id }) { c ->
            Card(Modifier.fillMaxWidth()) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(c.emoji, style = MaterialTheme.typography.headlineSmall)
                    Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                        Text(c.title, fontWeight = FontWeight.Medium)
                        Text(c.date + if (c.repeatYearly) " · 每年" else "", style = MaterialTheme.typography.bodySmall)
                    }
                    Text(countdownText(c))
                    TextButton({ vm.deleteCountdown(c.id) }) { Text("删除") }
                }
            }
        }
    }
    if (show.value) {
        // These remembers sit inside the if, so closing the dialog drops them and the next open
        // starts empty, not yearly, with today's date.
        val title = remember { mutableStateOf("") }
        val date = remember { mutableStateOf(today().toString()) }
        val yearly = remember { mutableStateOf(false) }
        FieldsDialog("添加倒数日", listOf("名称" to title, "日期（如 2026-01-31）" to date), { show.value = false }, {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Switch(yearly.value, { yearly.value = it })
                Text("每年重复", Modifier.padding(start = 8.dp))
            }
        }) {
            // Add is active only while the date field parses; otherwise a disabled Add button is
            // shown.
            if (isIsoDate(date.value)) CountdownScreenAddButton(vm, title, date, yearly, show)()
            else Button({}, enabled = false) { Text("添加") }
        }
    }
}

internal fun countdownText(c: Countdown): String {
    // A date that fails to parse, or a daysUntil call that throws, both give "日期无效".
    val n = runCatching { daysUntil(parseIsoDate(c.date), today(), c.repeatYearly) }.getOrNull() ?: return "日期无效"
    // Positive counts are days ahead, negative ones days past shown without the sign (n = -3 gives
    // "已过 3 天"), zero means today.
    return if (n > 0) "还有 $n 天" else if (n < 0) "已过 ${-n} 天" else "就是今天"
}

/** 钉住的在前，其余按修改时间从新到旧。 */
internal fun notesInOrder(notes: List<Note>) = notes.sortedWith(compareByDescending<Note> { it.pinned }.thenByDescending { it.updatedAt })

@Composable
fun NotesScreen(state: DaysUiState, vm: DaysViewModel) {
    val adding = remember { mutableStateOf(false) }
    // Adding and editing share one dialog: adding sets the flag, editing holds the note being
    // changed.
    val editing = remember { mutableStateOf<Note?>(null) }
    LazyColumn(PageModifier, verticalArrangement = Spaced) {
        item { Button({ adding.value = true }) { Text("添加便签") } }
        items(notesInOrder(state.data.notes), key = { it.id }) { n ->
            Card(Modifier.fillMaxWidth().clickable { editing.value = n }) {
                Column(Modifier.padding(12.dp)) {
                    Text((if (n.pinned) "📌 " else "") + n.title, fontWeight = FontWeight.Medium)
                    if (n.body.isNotBlank()) Text(n.body)
                    Row {
                        TextButton({ vm.togglePin(n.id) }, content = notesPinLabel(n))
                        TextButton({ vm.deleteNote(n.id) }) { Text("删除") }
                    }
                }
            }
        }
    }
    if (adding.value || editing.value != null) {
        val n = editing.value
        // Keyed on the note, so switching from one note to another, or to a new one, reloads the
        // fields.
        val title = remember(n) { mutableStateOf(n?.title.orEmpty()) }
        val body = remember(n) { mutableStateOf(n?.body.orEmpty()) }
        // Resets both flags, so the dialog closes whether it was opened for adding or editing.
        val close = { adding.value = false; editing.value = null }
        FieldsDialog(if (n == null) "添加便签" else "编辑便签", listOf("标题" to title, "内容" to body), close) {
            Button({
                // A new note closes only when addNote reports success; an edit needs a non-blank
                // title or body, trims only the title and keeps the body as typed.
                if (n == null) { if (vm.addNote(title.value, body.value)) close() }
                else if (title.value.isBlank() && body.value.isBlank()) vm.say("请先填写便签内容")
                else { vm.updateNote(n.copy(title = title.value.trim(), body = body.value)); close() }
            }) { Text("保存") }
        }
    }
}

/** 一条搜索结果：[route] 为点开后去的页面。 */
data class SearchHit(val kind: String, val text: String, val route: String)

/** 不分大小写的包含匹配；空白查询没有结果。 */
fun searchData(data: AppData, query: String): List<SearchHit> {
    val q = query.trim()
    /**
     * A blank or whitespace-only query returns nothing instead of matching every record.
     */
    if (q.isEmpty()) return emptyList()
    fun hit(kind: String, text: String, route: String, vararg fields: String?) =
        SearchHit(kind, text, route).takeIf { fields.any { it?.contains(q, ignoreCase = true) == true } }
    return data.todos.mapNotNull { hit("待办", it.title, "todos", it.title) } +
        data.courses.mapNotNull { hit("课程", "${it.name} ${it.place}", "schedule", it.name, it.place) } +
        data.exams.mapNotNull { hit("考试", "${it.name} ${it.date}", "exams", it.name, it.location) } +
        data.events.mapNotNull { hit("日程", "${it.date} ${it.title}", "calendar", it.title) } +
        data.countdowns.mapNotNull { hit("倒数日", it.title, "days", it.title) } +
        data.notes.mapNotNull { hit("便签", it.title.ifBlank { it.body }, "notes", it.title, it.body) } +
        data.remarks.mapNotNull { hit("备注", it.body, if (it.kind == "day") "calendar" else "schedule", it.body) }
}

@Composable
fun SearchScreen(state: DaysUiState, vm: DaysViewModel) {
    val nav = LocalNav.current
    var query by remember { mutableStateOf("") }
    val hits = searchData(state.data, query)
    LazyColumn(PageModifier, verticalArrangement = Spaced) {
        item { OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(), label = { Text("搜索待办、课程、便签…") }, singleLine = true) }
        // The empty-result message appears only for a non-blank query, so an empty box shows a
        // bare search field.
        if (query.isNotBlank() && hits.isEmpty()) item { Text("没有找到") }
        items(hits) { h -> MoreLink("${h.kind} · ${h.text}") { nav.navigate(h.route) } }
    }
}
