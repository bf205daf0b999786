/*
 * Compose screens for the account area. They cover the profile page, settings with backup and
 * clearing, the About page with a version check, and the admin status page, plus the text for a
 * sync status. The screens keep only transient UI state in remember. Data changes go through
 * DaysViewModel, and remote calls run on Dispatchers.IO.
 */
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.fenlaria.kemiao.days.BuildConfig
import com.fenlaria.kemiao.days.app.*
import com.fenlaria.kemiao.days.data.local.SecureSession
import com.fenlaria.kemiao.days.data.remote.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.*

fun syncLabel(sync: SyncStatus): String = when {
    // Order decides what shows: running beats an error, and an error beats the last sync time.
    sync.running -> "正在同步…"
    sync.error != null -> "同步失败：${sync.error}"
    // lastSyncedAt is epoch milliseconds, and 0 means never. The time is formatted in the device's
    // time zone, so a sync at 14:05 on 3 March shows as "03-05"-style "03-03 14:05".
    sync.lastSyncedAt > 0 -> "上次同步 " + SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(sync.lastSyncedAt))
    else -> "尚未同步"
}

@Composable fun LoginButtonLabel() = Text("登录")

@Composable fun SyncButtonLabel() = Text("立即同步")

@Composable fun LogoutButtonLabel() = Text("退出登录")

/**
 * Shared padding and spacing, so every list on these screens lines up.
 */
private val ListPadding = PaddingValues(16.dp)
private val ListGap = Arrangement.spacedBy(12.dp)

/** "我的"：账号卡片，好友叫醒与位置守护的入口。 */
@Composable
fun ProfileScreen(state: DaysUiState, vm: DaysViewModel, activity: Activity, onWake: () -> Unit, onGuard: () -> Unit) {
    LazyColumn(contentPadding = ListPadding, verticalArrangement = ListGap) {
        item { Card { with(AccountCardContent(state, vm, activity)) { invoke() } } }
        item { MoreLink("好友叫醒", onWake) }
        item { MoreLink("位置守护", onGuard) }
    }
}

/** 设置：备份（导出、导入、清空），运行状态与关于的入口。 */
@Composable
fun SettingsScreen(state: DaysUiState, vm: DaysViewModel, activity: Activity, onHealth: () -> Unit, onAbout: () -> Unit) {
    // A cancelled picker returns null and nothing is imported.
    val importPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> uri?.let(vm::importBackup) }
    val confirmClear = remember { mutableStateOf(false) }
    LazyColumn(contentPadding = ListPadding, verticalArrangement = ListGap) {
        // The backup card only sets confirmClear. Clearing waits for the dialog below.
        item(content = backupCardItem(activity, vm, importPicker, confirmClear))
        item { MoreLink("运行状态", onHealth) }
        item { MoreLink("关于", onAbout) }
    }
    // The flag is reset before clearData so the dialog closes whatever clearData does.
    if (confirmClear.value) {
        AlertDialog(
            onDismissRequest = { confirmClear.value = false },
            title = { Text("清空本机数据？") },
            text = { Text("待办、课表、备注等都会删除，已登录时服务器上的数据不受影响。") },
            confirmButton = { TextButton(onClick = { confirmClear.value = false; vm.clearData() }) { Text("清空") } },
            dismissButton = { TextButton(onClick = { confirmClear.value = false }) { Text("取消") } },
        )
    }
}

/** 关于：当前版本、服务器上的最新版本与检查更新。 */
@Composable
fun AboutScreen(activity: Activity) {
    val version = remember { mutableStateOf<AppVersionDto?>(null) }
    val message = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, the fetch runs once each time the screen enters composition. A null result
    // leaves the latest-version line hidden.
    LaunchedEffect(Unit) { version.value = withContext(Dispatchers.IO) { fetchRemoteAppVersion(activity) } }
    LazyColumn(contentPadding = ListPadding, verticalArrangement = ListGap) {
        item { Text("日事 ${BuildConfig.VERSION_NAME}（${BuildConfig.VERSION_CODE}）") }
        version.value?.let { item { Text("最新版本 ${it.latestVersionName}") } }
        // checkLatestVersion writes its results into the version and message states shown here.
        item { Button(onClick = { scope.launch { checkLatestVersion(version, message) } }) { Text("检查更新") } }
        if (message.value.isNotEmpty()) item { Text(message.value) }
    }
}

/** 管理后台：服务器对当前账号的说法。 */
@Composable
fun AdminScreen(state: DaysUiState, vm: DaysViewModel) {
    val context = LocalContext.current
    val me = remember { mutableStateOf<Result<AdminMe>?>(null) }
    val user = state.user
    // Keyed on user, the query reruns on login, logout or account switch. Logging out resets the
    // result to null.
    LaunchedEffect(user) {
        me.value = if (user == null) null else withContext(Dispatchers.IO) {
            // The token lambda reads the stored session when the request is made. A thrown error
            // becomes a failed Result.
            runCatching { DaysApi(token = { SecureSession(context).token() }).adminMe() }
        }
    }
    val result = me.value
    Text(
        when {
            user == null -> "请先登录"
            result == null -> "正在查询…"
            result.isFailure -> "查询失败：${result.exceptionOrNull()?.message}"
            result.getOrThrow().admin -> "管理员 ${result.getOrThrow().sub}"
            else -> "当前账号不是管理员"
        },
        modifier = Modifier.padding(16.dp),
    )
}
