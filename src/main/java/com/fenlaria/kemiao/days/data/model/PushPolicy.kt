/*
 * Picks a push channel. region is cn only for country CN without Google services, and choose
 * returns fcm only for android with Google services, a global region and an fcm route; anything
 * else polls.
 */
package com.fenlaria.kemiao.days.data.model

/** 推送通道的选择：有 Google 服务的海外设备走 FCM，其余设备只靠轮询。 */
object PushPolicy {
    fun region(country: String, googleAvailable: Boolean): String =
        if (country.equals("CN", ignoreCase = true) && !googleAvailable) "cn" else "global"

    fun choose(platform: String, region: String, googleAvailable: Boolean, routes: Map<String, String>): String =
        if (platform == "android" && googleAvailable && region == "global" && routes.containsKey("fcm")) "fcm" else "poll"
}
