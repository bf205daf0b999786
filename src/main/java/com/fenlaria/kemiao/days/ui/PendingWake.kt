// PLACEHOLDER: replaced by the friend-wake work.
package com.fenlaria.kemiao.days.ui

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.lifecycle.AndroidViewModel
import com.fenlaria.kemiao.days.data.model.AppData
import com.fenlaria.kemiao.days.data.remote.OwnerSettingsDto
import com.fenlaria.kemiao.days.data.remote.RemoteGrantDto

data class WakeUi(val settings: OwnerSettingsDto = OwnerSettingsDto(), val submitting: Boolean = false)
class FriendWakeViewModel(app: Application) : AndroidViewModel(app) { fun refresh(data: AppData) {} }
@Composable fun FriendWakeScreen(data: AppData, onGuard: () -> Unit, onHealth: () -> Unit) { Text("好友叫醒") }
@Composable fun GrantCard(ui: WakeUi, data: AppData, model: FriendWakeViewModel) {}
@Composable fun LimitCard(settings: OwnerSettingsDto, data: AppData, model: FriendWakeViewModel) {}
@Composable fun SendCard(ui: WakeUi, data: AppData, model: FriendWakeViewModel) {}
fun sendCardClick(list: List<RemoteGrantDto>, model: FriendWakeViewModel, data: AppData, state: MutableState<String>, state1: MutableState<Int>, state2: MutableState<String>, state3: MutableState<Int?>, state4: MutableState<String?>, state5: MutableState<Boolean>) {}
fun sendCardGrantId(state: MutableState<String>): String = state.value
@Composable fun NumberList(label: String, selected: Int, maxValue: Int, modifier: Modifier, onSelected: (Int) -> Unit) {}
object ComposableSingletonsFriendWakeScreenKt { val lambda4: @Composable RowScope.() -> Unit = { Text("刷新") } }
@Composable fun WakeGuardCard(context: Context) {}
@Composable fun HealthCard(context: Context) {}
@Composable fun HealthScreen() { Text("运行状态") }
