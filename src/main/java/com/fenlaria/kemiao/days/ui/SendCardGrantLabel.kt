package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.fenlaria.kemiao.days.data.remote.RemoteGrantDto

class SendCardGrantLabel(private val grant: RemoteGrantDto, private val grantId: MutableState<String>) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A check mark is added only when the selected grantId equals this grant's id.
        Text(
            if (sendCardGrantId(grantId) != grant.id)
                grant.ownerName
            else
                grant.ownerName + " \u2713"
        )
    }
}
