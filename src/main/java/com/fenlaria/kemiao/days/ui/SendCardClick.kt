/*
 * Wraps the send-card click action as a function object with no arguments. It holds the grant
 * targets, the view model, the app data and six pieces of mutable Compose state. Each call passes
 * all of them, unchanged, to sendCardClick.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.runtime.MutableState

import com.fenlaria.kemiao.days.data.model.AppData
import com.fenlaria.kemiao.days.data.remote.RemoteGrantDto

/**
 * Because it implements () -> Unit, an instance can be handed over wherever a plain click callback
 * is expected.
 */
class SendCardClick(
    private val targets: List<RemoteGrantDto>,
    private val model: FriendWakeViewModel,
    private val data: AppData,
    private val grantId: MutableState<String>,
    private val seconds: MutableState<Int>,
    private val label: MutableState<String>,
    private val pickedHour: MutableState<Int?>,
    private val message: MutableState<String?>,
    private val dialog: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        sendCardClick(targets, model, data, grantId, seconds, label, pickedHour, message, dialog)
    }
}
