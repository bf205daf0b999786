/*
 * Owns the app state as one StateFlow and changes data through update, which publishes the new
 * AppData, writes it to days.json and reschedules reminders, in that order. Each delete also
 * records a tombstone, so mergeAppData can drop that id from the other side's copy. Login, logout
 * and sync run on the IO dispatcher against DaysApi, while SecureSession keeps the token, the user
 * and the last synced version. syncNow pushes against the saved version and, on a conflict, merges
 * in the remote snapshot and pushes again against the remote version.
 */
package com.fenlaria.kemiao.days.app

import kotlinx.serialization.encodeToString
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenlaria.kemiao.days.data.local.ApiOrigin
import com.fenlaria.kemiao.days.data.local.SecureSession
import com.fenlaria.kemiao.days.data.model.*
import com.fenlaria.kemiao.days.data.remote.*
import com.fenlaria.kemiao.days.location.DeviceRegistrar
import com.fenlaria.kemiao.days.notify.ReminderScheduler
import com.fenlaria.kemiao.days.notify.RemoteAlarmSync
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

/** 应用的全部状态：数据存为 files/days.json，每次改动后保存并重排提醒。 */
class DaysViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * load and update read and write this file whole, never in parts.
     */
    private val file = File(app.filesDir, "days.json")
    private val session = SecureSession(app)
    /**
     * session must stay declared above this line: property initializers run in order, and
     * session.user() needs it. SecureSession's constructor also loads the server-origin override.
     */
    private val _state = MutableStateFlow(DaysUiState(data = load(), user = session.user()))
    val state: StateFlow<DaysUiState> = _state

    /**
     * A missing, unreadable or undecodable file yields a default AppData instead of an exception,
     * so a first launch and a broken file both start with empty lists and the default class
     * periods.
     */
    private fun load(): AppData =
        runCatching { DaysJson.decodeFromString<AppData>(file.readText()) }.getOrDefault(AppData())

    /** 改动数据：保存到文件并重排提醒。 */
    fun update(transform: (AppData) -> AppData) {
        // The transform sees the latest published data, and the result is published before it is
        // written to disk.
        val data = transform(_state.value.data)
        _state.update { it.copy(data = data) }
        file.writeText(DaysJson.encodeToString(data))
        // Each change, including import and clear, reschedules reminders from the whole data, so
        // edit methods never schedule on their own.
        ReminderScheduler.schedule(getApplication(), data)
    }

    /**
     * null clears the message, and a new message replaces one that is still showing.
     */
    fun say(message: String?) = _state.update { it.copy(message = message) }

    /**
     * Any earlier tombstone for the same id is replaced, so deleting an id twice leaves one entry
     * carrying the latest time.
     */
    private fun tomb(data: AppData, id: String) = data.tombstones.filter { it.id != id } + Tombstone(id, nowMillis())

    fun addTodo(title: String, due: String?): Boolean {
        // A blank title shows a prompt and returns false, so the caller can keep its input open. A
        // blank due is stored as null, which makes "" and null equivalent.
        if (title.isBlank()) return false.also { say("请先填写待办内容") }
        val now = nowMillis()
        update { it.copy(todos = it.todos + Todo(uid(), title.trim(), due?.ifBlank { null }, createdAt = now, updatedAt = now)) }
        return true
    }

    fun updateTodo(todo: Todo) {
        if (todo.title.isBlank()) return say("请先填写待办内容")
        // The revision comes from the stored copy, not the caller's. An edit built from a stale
        // copy therefore still moves one past what is saved (stored 3 becomes 4), and that higher
        // revision is what mergeAppData prefers.
        update { d -> d.copy(todos = d.todos.map { if (it.id == todo.id) todo.copy(updatedAt = nowMillis(), revision = it.revision + 1) else it }) }
    }

    fun toggleTodo(id: String) = update { d ->
        d.copy(todos = d.todos.map { if (it.id == id) it.copy(done = !it.done, updatedAt = nowMillis(), revision = it.revision + 1) else it })
    }

    /**
     * The removal and its tombstone are written in one update, so neither is ever saved without
     * the other.
     */
    fun deleteTodo(id: String) = update { d -> d.copy(todos = d.todos.filter { it.id != id }, tombstones = tomb(d, id)) }

    fun addCountdown(title: String, date: String, color: String, emoji: String, yearly: Boolean) {
        if (title.isBlank() || date.isBlank()) return
        // Countdowns carry no revision; mergeAppData ranks them only by createdAt.
        update { it.copy(countdowns = it.countdowns + Countdown(uid(), title.trim(), date, color, emoji, yearly, nowMillis())) }
    }

    fun deleteCountdown(id: String) = update { d -> d.copy(countdowns = d.countdowns.filter { it.id != id }, tombstones = tomb(d, id)) }

    fun addNote(title: String, body: String): Boolean {
        // A title or a body alone is enough. The title is trimmed, but the body is kept as typed.
        if (title.isBlank() && body.isBlank()) return false.also { say("请先填写便签内容") }
        val now = nowMillis()
        update { it.copy(notes = it.notes + Note(uid(), title.trim(), body, createdAt = now, updatedAt = now)) }
        return true
    }

    fun updateNote(note: Note) = update { d ->
        d.copy(notes = d.notes.map { if (it.id == note.id) note.copy(updatedAt = nowMillis(), revision = it.revision + 1) else it })
    }

    fun togglePin(id: String) = changeNote(id) { it.copy(pinned = !it.pinned) }

    /**
     * This is the shared path for small note edits: it applies change to the stored note, then
     * stamps updatedAt and revision + 1 so the edit wins a later merge.
     */
    private fun changeNote(id: String, change: (Note) -> Note) = update { d ->
        d.copy(notes = d.notes.map { if (it.id == id) change(it).copy(updatedAt = nowMillis(), revision = it.revision + 1) else it })
    }

    fun deleteNote(id: String) = update { d -> d.copy(notes = d.notes.filter { it.id != id }, tombstones = tomb(d, id)) }

    /** 保存一条备注：同一天（或同一节课的同一次）已有备注时改写它。 */
    fun saveRemark(kind: String, body: String, date: String?, courseId: String?, occurrenceKey: String?) {
        val now = nowMillis()
        update { d ->
            val old = d.remarks.find { it.kind == kind && it.date == date && it.courseId == courseId && it.occurrenceKey == occurrenceKey }
            // The lookup matches all four keys, nulls included, so this method never adds a second
            // remark for a slot that already has one. Saving again rewrites the body and bumps the
            // revision.
            val remarks = if (old == null) {
                d.remarks + Remark(uid(), kind, date, courseId, occurrenceKey, body, now, now)
            } else {
                d.remarks.map { if (it.id == old.id) it.copy(body = body, updatedAt = now, revision = it.revision + 1) else it }
            }
            d.copy(remarks = remarks)
        }
    }

    fun deleteRemark(id: String) = update { d -> d.copy(remarks = d.remarks.filter { it.id != id }, tombstones = tomb(d, id)) }

    fun addEvent(event: CalendarEvent) = update { it.copy(events = insertCalendarEvent(it.events, event, nowMillis())) }

    fun updateEvent(event: CalendarEvent) = update { it.copy(events = replaceCalendarEvent(it.events, event, nowMillis())) }

    fun deleteEvent(id: String) = update { d -> d.copy(events = d.events.filter { it.id != id }, tombstones = tomb(d, id)) }

    fun addCourse(course: Course) = importCourses(listOf(course))

    fun importCourses(courses: List<Course>) {
        val now = nowMillis()
        // A blank id gets a fresh uid and a given id is kept. Every course in one import shares
        // the same createdAt and updatedAt stamp.
        update { d -> d.copy(courses = d.courses + courses.map { it.copy(id = it.id.ifBlank { uid() }, createdAt = now, updatedAt = now) }) }
    }

    fun updateCourse(course: Course) = update { d ->
        d.copy(courses = d.courses.map { if (it.id == course.id) course.copy(updatedAt = nowMillis(), revision = it.revision + 1) else it })
    }

    fun deleteCourse(id: String) = update { d -> d.copy(courses = d.courses.filter { it.id != id }, tombstones = tomb(d, id)) }

    /**
     * Only updatedAt is stamped here; the id and createdAt come from the caller.
     */
    fun addExam(exam: Exam) = update { it.copy(exams = it.exams + exam.copy(updatedAt = nowMillis())) }

    fun removeExam(id: String) = update { d -> d.copy(exams = d.exams.filter { it.id != id }, tombstones = tomb(d, id)) }

    fun addSelfBlock(block: SelfBlock) = update { it.copy(selfBlocks = it.selfBlocks + block.copy(createdAt = nowMillis(), updatedAt = nowMillis())) }

    fun updateSelfBlock(block: SelfBlock) = update { d ->
        d.copy(selfBlocks = d.selfBlocks.map { if (it.id == block.id) block.copy(updatedAt = nowMillis(), revision = it.revision + 1) else it })
    }

    fun deleteSelfBlock(id: String) = update { d -> d.copy(selfBlocks = d.selfBlocks.filter { it.id != id }, tombstones = tomb(d, id)) }

    fun updateReminders(settings: ReminderSettings) = update { it.copy(reminderSettings = settings) }

    /** 单个事项的提醒：[minutes] 为 null 时回到默认值。 */
    fun setReminderRule(bizType: String, bizId: String, minutes: Int?, enabled: Boolean) = update { d ->
        val others = d.reminderRules.filter { !(it.bizType == bizType && it.bizId == bizId) }
        // A rule equal to the default (minutes null and enabled) is removed rather than stored, so
        // the list holds only overrides. For example, minutes null with enabled false is stored as
        // a rule that turns the item's reminder off.
        d.copy(reminderRules = if (minutes == null && enabled) others else others + ReminderRule(bizType, bizId, minutes, enabled))
    }

    /** 导出：整份数据写成 JSON 文件，交给分享面板。 */
    fun shareBackup(): Intent {
        val app = getApplication<Application>()
        // The export always overwrites the same file under cache/share and creates the folder
        // first. That path must be covered by the FileProvider registered as packageName +
        // ".files", or getUriForFile throws.
        val out = File(app.cacheDir, "share/days-backup.json").apply { parentFile?.mkdirs() }
        out.writeText(DaysJson.encodeToString(_state.value.data))
        val uri = FileProvider.getUriForFile(app, app.packageName + ".files", out)
        // The read grant lets the receiving app open the content URI.
        return Intent(Intent.ACTION_SEND).setType("application/json").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /** 导入：读不出来的文件不改动任何数据。 */
    fun importBackup(uri: Uri) {
        // Reading and decoding each fall back to null, so an unopenable file and one that is not
        // AppData both end in the same message and leave the state untouched.
        val text = runCatching { getApplication<Application>().contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() } }.getOrNull()
        val data = text?.let { runCatching { DaysJson.decodeFromString<AppData>(it) }.getOrNull() }
        if (data == null) return say("无法读取这个文件，数据没有改动")
        // The backup replaces local data wholesale, tombstones included, with no merge.
        update { data }
        say("已导入备份")
    }

    fun clearData() {
        // Clearing goes through update as well, so the file is overwritten with the defaults and
        // reminders are rescheduled from them; the login session is kept.
        update { AppData() }
        say("本机数据已清空")
    }

    fun login(activity: Activity) {
        // Opens the login page outside the app; the page comes back through a deep link that
        // MainActivity passes to completeLogin.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ApiOrigin.loginUrl())))
    }

    /** 登录页跳回 kemiao-days://…?code=…：用一次性 code 换令牌与用户。 */
    fun completeLogin(uri: Uri) {
        // A link without a code is ignored.
        val code = uri.getQueryParameter("code") ?: return
        val app = getApplication<Application>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val handoff = DaysApi().handoff(code)
                // The session is stored before anything uses the token, and save resets the sync
                // version to 0, so the first push after login uses base version 0.
                session.save(handoff.token, handoff.user)
                _state.update { it.copy(user = handoff.user, message = "已登录") }
                // Device registration and the remote alarm pull are best effort: their failures
                // are swallowed so they cannot block the sync.
                runCatching { DeviceRegistrar.refresh(app) }
                runCatching { RemoteAlarmSync(app).pullAndSchedule() }
                // syncNow reads the token just saved and launches its own coroutine.
                syncNow()
            } catch (e: IOException) {
                say("登录失败：${e.message}")
            }
        }
    }

    fun logout() {
        // The token is read before clear wipes it, so the server logout can still send it.
        val token = session.token()
        session.clear()
        _state.update { it.copy(user = null, sync = SyncStatus(), message = "已退出登录") }
        // The server logout is fire-and-forget: the local logout is already done, and any error is
        // ignored.
        if (token != null) viewModelScope.launch(Dispatchers.IO) { runCatching { DaysApi(token = { token }).logout() } }
    }

    /** 上传本机数据；服务器已有更新时逐项合并后再传一次。 */
    fun syncNow() {
        // Without a token, only a message is shown and the sync status stays as it is.
        val token = session.token() ?: return say("请先登录")
        // Running is set, and the old error cleared, before the coroutine starts, so the UI reacts
        // at once.
        _state.update { it.copy(sync = it.sync.copy(running = true, error = null)) }
        viewModelScope.launch(Dispatchers.IO) {
            val api = DaysApi(token = { token })
            try {
                val pushed = try {
                    // The base is the version saved after the last successful push, or 0 after
                    // login.
                    api.push(session.version(), _state.value.data)
                } catch (conflict: SyncConflict) {
                    // The merge runs through update, so the merged data is saved and reminders
                    // rescheduled before the retry. A snapshot without data merges as an empty
                    // AppData, which keeps local items not tombstoned.
                    update { mergeAppData(it, conflict.remote.data ?: AppData()) }
                    // The retry uses the remote version as its base. A second conflict is not
                    // retried by this inner block.
                    api.push(conflict.remote.version, _state.value.data)
                }
                // The version the server returns becomes the base for the next push.
                session.saveVersion(pushed.version)
                _state.update { it.copy(sync = SyncStatus(lastSyncedAt = nowMillis())) }
            } catch (e: SyncUnauthorized) {
                // A 401 wipes the token, the user and the version together, and signs the user out
                // in state.
                session.clear()
                _state.update { it.copy(user = null, sync = SyncStatus(error = "登录已失效"), message = "登录已失效，请重新登录") }
            } catch (e: IOException) {
                // The previous lastSyncedAt is kept, so the last good sync can still be shown next
                // to the error.
                _state.update { it.copy(sync = SyncStatus(error = e.message ?: "同步失败", lastSyncedAt = it.sync.lastSyncedAt)) }
            }
        }
    }
}
