/*
 * Serializable handoff reply that pairs a token string with a HandoffUser.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class HandoffResponse(
    val token: String,
    val user: HandoffUser
)
