// PLACEHOLDER: replaced by the account work.
package com.fenlaria.kemiao.days.ui

import android.app.Activity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.app.SyncStatus

@Composable fun ProfileScreen(state: DaysUiState, vm: DaysViewModel, activity: Activity, onWake: () -> Unit, onGuard: () -> Unit) { Text("我的") }
@Composable fun SettingsScreen(state: DaysUiState, vm: DaysViewModel, activity: Activity, onHealth: () -> Unit, onAbout: () -> Unit) { Text("设置") }
@Composable fun AboutScreen(activity: Activity) { Text("关于") }
@Composable fun AdminScreen(state: DaysUiState, vm: DaysViewModel) { Text("管理后台") }
fun syncLabel(sync: SyncStatus): String = ""
@Composable fun LoginButtonLabel() { Text("登录") }
@Composable fun SyncButtonLabel() { Text("同步") }
@Composable fun LogoutButtonLabel() { Text("退出") }
