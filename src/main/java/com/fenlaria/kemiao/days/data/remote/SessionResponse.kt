/*
 * Serializable session reply whose user stays null when the field is absent.
 */
package com.fenlaria.kemiao.days.data.remote

import com.fenlaria.kemiao.days.data.model.SessionUser
import kotlinx.serialization.Serializable

@Serializable
internal data class SessionResponse(val user: SessionUser? = null)
