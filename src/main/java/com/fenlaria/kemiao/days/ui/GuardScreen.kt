package com.fenlaria.kemiao.days.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel

/** 位置守护：共享我的位置、管理授权、查看好友的位置。 */
@Composable
fun GuardScreen() {
    val model: LocationGuardViewModel = viewModel()
    val guardState = model.state.collectAsState()
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}
    val dialogState = remember { mutableStateOf(false) }
    val scopeState = remember { mutableStateOf("PERMANENT") }
    val pendingState = remember { mutableStateOf(false) }
    val resultState = remember { mutableStateOf<String?>(null) }
    val viewedGrantState = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) { model.refresh() }
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp),
        content = LocationGuardListContent(guardState, model, context, launcher, dialogState, scopeState, pendingState, resultState, viewedGrantState))
    if (dialogState.value) GrantDialog(guardState.value, model, dialogState, scopeState)
}

@Composable
private fun GrantDialog(ui: GuardUi, model: LocationGuardViewModel, dialogState: MutableState<Boolean>, scopeState: MutableState<String>) {
    var who by remember { mutableStateOf<String?>(null) }
    var precise by remember { mutableStateOf(true) }
    var hours by remember { mutableIntStateOf(2) }
    @Composable fun chip(label: String, on: Boolean, click: () -> Unit) = TextButton(click) { Text(if (on) "$label ✓" else label) }
    Dialog({ dialogState.value = false }) {
        Card { Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
            Text("共享我的位置给", style = MaterialTheme.typography.titleMedium)
            if (ui.contacts.isEmpty()) Text("还没有可选的好友")
            ui.contacts.forEach { c -> chip(c.displayName, who == c.sub) { who = c.sub } }
            Row {
                chip("精确", precise) { precise = true }
                chip("模糊", !precise) { precise = false }
            }
            Row {
                TextButton({ scopeState.value = "PERMANENT" }) { with(PermanentScopeLabel(scopeState)) { invoke() } }
                chip("限时 $hours 小时", scopeState.value == "TIME_RANGE") { scopeState.value = "TIME_RANGE" }
                TextButton({ hours = hours % 24 + 1 }) { Text("+1") }
            }
            Button({
                model.grant(who!!, if (precise) "PRECISE" else "COARSE", scopeState.value, hours)
                dialogState.value = false
            }, enabled = who != null) { Text("共享") }
        } }
    }
}

fun locationGuardListItems(
    guardState: State<GuardUi>, model: LocationGuardViewModel, context: Context,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>, dialogState: MutableState<Boolean>,
    scopeState: MutableState<String>, pendingState: MutableState<Boolean>, resultState: MutableState<String?>,
    viewedGrantState: MutableState<String?>, listScope: LazyListScope,
) {
    val ui = guardState.value
    listScope.item { with(PermissionInfoItem(launcher, context)) { invoke() } }
    listScope.item { with(PermissionButtonsItem(model, context, launcher)) { invoke() } }
    listScope.item {
        Button({ scopeState.value = "PERMANENT"; dialogState.value = true; model.refresh() }) { Text("共享给好友") }
    }
    listScope.items(ui.given.size) { with(GrantItem(model, guardState)) { invoke(it) } }
    listScope.items(ui.received.size) { i ->
        val g = ui.received[i]
        Text("${g.ownerName} 共享给我 · ${g.status} · ${if (g.precision == "PRECISE") "精确" else "模糊"}")
        TextButton({
            viewedGrantState.value = g.id
            resultState.value = null
            pendingState.value = true
            model.view(g.id) { resultState.value = it; pendingState.value = false }
        }, enabled = !pendingState.value) { Text("查看位置") }
        if (viewedGrantState.value == g.id) (if (pendingState.value) "正在获取…" else resultState.value)?.let { Text(it) }
    }
    ui.error?.let { listScope.item { with(ErrorMessageItem(it)) { invoke() } } }
    ui.info?.let { listScope.item { with(InfoMessageItem(it)) { invoke() } } }
}

val pauseLabel: @Composable RowScope.() -> Unit = { Text("暂停") }
val resumeLabel: @Composable RowScope.() -> Unit = { Text("恢复") }
val revokeLabel: @Composable RowScope.() -> Unit = { Text("撤销") }
val pauseAllLabel: @Composable RowScope.() -> Unit = { Text("全部暂停") }
val resumeAllLabel: @Composable RowScope.() -> Unit = { Text("全部恢复") }
val uploadNowLabel: @Composable RowScope.() -> Unit = { Text("立即上传") }
val startSharingLabel: @Composable RowScope.() -> Unit = { Text("开始共享") }
val stopSharingLabel: @Composable RowScope.() -> Unit = { Text("停止共享") }
