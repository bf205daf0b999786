package com.fenlaria.kemiao.days.data.remote

import kotlinx.serialization.Serializable

/** 位置守护：新建授权的请求体。 */
@Serializable
internal data class LocationGrantRequest(val granteeSub: String, val precision: String, val scope: String, val startsAt: Long?, val endsAt: Long?)

/** 上传的一次定位。 */
@Serializable
internal data class LocationFix(val lat: Double, val lon: Double, val accuracy: Float)
