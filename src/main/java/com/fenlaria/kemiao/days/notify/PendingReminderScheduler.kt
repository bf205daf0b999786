// PLACEHOLDER: replaced by the reminders work.
package com.fenlaria.kemiao.days.notify

import android.content.Context
import com.fenlaria.kemiao.days.data.model.AppData

object ReminderScheduler {
    fun schedule(context: Context, data: AppData) {}
}
