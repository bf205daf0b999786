package com.fenlaria.kemiao.days.data.model

import kotlinx.serialization.Serializable

/** 每日（[date]）或课表某次上课（[courseId] + [occurrenceKey]）的备注。 */
@Serializable
data class Remark(
    val id: String,
    val kind: String,
    val date: String? = null,
    val courseId: String? = null,
    val occurrenceKey: String? = null,
    val body: String = "",
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val revision: Int = 1
)
