/*
 * Holds the immutable snapshot the UI renders: the stored data, the signed-in user (null when
 * logged out), the sync progress and a one-off message. DaysViewModel replaces it with copy on
 * each change.
 */
package com.fenlaria.kemiao.days.app

import com.fenlaria.kemiao.days.data.model.AppData
import com.fenlaria.kemiao.days.data.model.SessionUser

/** 同步状态：[running] 进行中，[error] 上次失败的原因，[lastSyncedAt] 上次成功的时间。 */
data class SyncStatus(val running: Boolean = false, val error: String? = null, val lastSyncedAt: Long = 0L)

data class DaysUiState(
    val data: AppData = AppData(),
    val user: SessionUser? = null,
    val sync: SyncStatus = SyncStatus(),
    val message: String? = null,
)
