/*
 * Shows one text label, picked from two fixed strings by the allowNight flag of the owner settings
 * given at construction, and is called as a composable inside a row.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.fenlaria.kemiao.days.data.remote.OwnerSettingsDto

class LimitCardNightLabel(private val settings: OwnerSettingsDto) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // When allowNight is false the first string is shown; otherwise the second one is.
        Text(
            if (!settings.allowNight)
                "\u591c\u95f4\u4e0d\u54cd\u94c3\uff0c\u70b9\u6b64\u5141\u8bb8"
            else
                "\u591c\u95f4\u5141\u8bb8\u54cd\u94c3\uff0c\u70b9\u6b64\u5173\u95ed"
        )
    }
}
