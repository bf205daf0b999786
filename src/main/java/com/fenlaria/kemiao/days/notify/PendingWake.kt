// PLACEHOLDER: replaced by the friend-wake work.
package com.fenlaria.kemiao.days.notify

import android.content.Context

class RemoteAlarmSync(private val context: Context) { fun pullAndSchedule() {} }
object FirebaseBootstrap { fun token(): String = ""; fun ready(context: Context): Boolean = false }
