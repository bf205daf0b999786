// PLACEHOLDER: replaced by the location-guard work.
package com.fenlaria.kemiao.days.ui

import android.app.Application
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.AndroidViewModel
import com.fenlaria.kemiao.days.data.remote.LocationGrantDto

data class GuardUi(val given: List<LocationGrantDto> = emptyList())
class LocationGuardViewModel(app: Application) : AndroidViewModel(app) {
    fun pause(id: String) {}
    fun resume(id: String) {}
    fun revoke(id: String) {}
    fun pauseAll() {}
    fun resumeAll() {}
    fun upload(lat: Double, lon: Double, accuracy: Float) {}
}
@Composable fun GuardScreen() { Text("位置守护") }
fun locationGuardScreenLambda(
    guardState: State<GuardUi>, model: LocationGuardViewModel, context: Context,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>, dialogState: MutableState<Boolean>,
    scopeState: MutableState<String>, pendingState: MutableState<Boolean>, resultState: MutableState<String?>,
    flagState: MutableState<String?>, listScope: LazyListScope,
) {}
val pauseLabel: @Composable RowScope.() -> Unit = { Text("暂停") }
val resumeLabel: @Composable RowScope.() -> Unit = { Text("恢复") }
val revokeLabel: @Composable RowScope.() -> Unit = { Text("撤销") }
val pauseAllLabel: @Composable RowScope.() -> Unit = { Text("全部暂停") }
val resumeAllLabel: @Composable RowScope.() -> Unit = { Text("全部恢复") }
val uploadNowLabel: @Composable RowScope.() -> Unit = { Text("立即上传") }
val startSharingLabel: @Composable RowScope.() -> Unit = { Text("开始共享") }
val stopSharingLabel: @Composable RowScope.() -> Unit = { Text("停止共享") }
