package com.fenlaria.kemiao.days.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenlaria.kemiao.days.data.local.ApiOrigin
import com.fenlaria.kemiao.days.data.local.SecureSession
import com.fenlaria.kemiao.days.data.model.nowMillis
import com.fenlaria.kemiao.days.data.remote.*
import java.io.IOException
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import kotlinx.serialization.encodeToString

/** 位置守护页的状态。 */
data class GuardUi(
    val given: List<LocationGrantDto> = emptyList(),
    val received: List<LocationGrantDto> = emptyList(),
    val contacts: List<RecentContactDto> = emptyList(),
    val error: String? = null,
    val info: String? = null,
    val view: LocationViewDto? = null,
)

class LocationGuardViewModel(app: Application) : AndroidViewModel(app) {
    private val _state = MutableStateFlow(GuardUi())
    val state: StateFlow<GuardUi> = _state

    /** 后台请求；[done] 拿到回复，失败时为 null（错误进 error）。 */
    private fun call(path: String, method: String = "GET", body: String? = null, done: (String?) -> Unit) {
        val token = SecureSession(getApplication()).token() ?: run {
            _state.update { it.copy(error = "请先登录", info = null) }
            return done(null)
        }
        viewModelScope.launch {
            val text = try {
                withContext(Dispatchers.IO) { apiRequest(ApiOrigin.current(), path, method, token, body) }
                    .also { _state.update { it.copy(error = null, info = null) } }
            } catch (e: IOException) {
                _state.update { it.copy(error = if (e is SyncUnauthorized) "请先登录" else e.message, info = null) }
                null
            }
            done(text)
        }
    }

    private fun lists(text: String?) = text?.let { DaysJson.decodeFromString<LocationGrantList>(it) }
        ?.let { l -> _state.update { it.copy(given = l.given, received = l.received) } }

    /** 重新取授权列表与可选的好友。 */
    fun refresh() {
        call("/location/grants") { lists(it) }
        call("/remote-alarms/contacts") { t ->
            t?.let { DaysJson.decodeFromString<ContactList>(it) }?.let { c -> _state.update { it.copy(contacts = c.contacts) } }
        }
    }

    /** 共享给 [granteeSub]；"TIME_RANGE" 为从现在起 [hours] 小时。 */
    fun grant(granteeSub: String, precision: String, scope: String, hours: Int) {
        val now = nowMillis()
        val range = scope == "TIME_RANGE"
        val body = LocationGrantRequest(granteeSub, precision, scope, now.takeIf { range }, (now + hours * 3_600_000L).takeIf { range })
        call("/location/grants", "POST", DaysJson.encodeToString(body)) { t ->
            t?.let { DaysJson.decodeFromString<LocationGrantBody>(it).grant }?.let { g ->
                _state.update { it.copy(given = it.given + g, info = "已共享给${g.granteeName}") }
            }
        }
    }

    private fun act(id: String, action: String, info: String) = call("/location/grants/$id/$action", "POST", "{}") { t ->
        t?.let { DaysJson.decodeFromString<LocationGrantBody>(it).grant }?.let { g ->
            _state.update { s -> s.copy(given = s.given.map { if (it.id == g.id) g else it }.filter { it.status != "REVOKED" }, info = info) }
        }
    }

    fun pause(id: String) = act(id, "pause", "已暂停")
    fun resume(id: String) = act(id, "resume", "已恢复")
    fun revoke(id: String) = act(id, "revoke", "已撤销")
    fun pauseAll() = call("/location/pause-all", "POST", "{}") { lists(it) }
    fun resumeAll() = call("/location/resume-all", "POST", "{}") { lists(it) }

    fun upload(lat: Double, lon: Double, accuracy: Float) =
        call("/location/upload", "POST", DaysJson.encodeToString(LocationFix(lat, lon, accuracy))) { t ->
            if (t != null) _state.update { it.copy(info = "位置已上传") }
        }

    /** 查看好友的位置；[done] 拿到可读的一行，看不了时为 null。 */
    fun view(id: String, done: (String?) -> Unit = {}) = call("/location/grants/$id/location") { t ->
        val v = t?.let { DaysJson.decodeFromString<LocationViewBody>(it).location }
        _state.update { it.copy(view = v) }
        done(v?.let {
            "${it.ownerName}：纬度 ${it.lat}，经度 ${it.lon}，误差约 ${it.accuracy.toInt()} 米（${if (it.precision == "PRECISE") "精确" else "模糊"}），" +
                "%tF %<tR 更新".format(it.updatedAt)
        })
    }
}
