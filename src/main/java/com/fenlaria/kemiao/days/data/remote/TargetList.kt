/*
 * Serializable list of remote grant targets; an absent field decodes to empty.
 */
package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class TargetList(val targets: List<RemoteGrantDto> = emptyList())
