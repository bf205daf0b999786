package com.fenlaria.kemiao.days.data.model

import kotlinx.serialization.Serializable

/**
 * 删除墓碑：记录被删除事件的 ID 与删除时间。
 */
@Serializable
data class Tombstone(
    val id: String,
    val deletedAt: Long,
)
