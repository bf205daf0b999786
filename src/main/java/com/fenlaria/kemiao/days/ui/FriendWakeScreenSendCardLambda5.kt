package com.fenlaria.kemiao.days.ui

import androidx.compose.runtime.MutableState

import com.fenlaria.kemiao.days.data.model.AppData
import com.fenlaria.kemiao.days.data.remote.RemoteGrantDto

class FriendWakeScreenSendCardLambda5(
    private val list: List<RemoteGrantDto>,
    private val model: FriendWakeViewModel,
    private val data: AppData,
    private val state: MutableState<String>,
    private val state1: MutableState<Int>,
    private val state2: MutableState<String>,
    private val state3: MutableState<Int?>,
    private val state4: MutableState<String?>,
    private val state5: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        // Passes every captured value to sendCardClick in constructor order. Several states share
        // a type, so swapping them would still compile.
        sendCardClick(list, model, data, state, state1, state2, state3, state4, state5)
    }
}
