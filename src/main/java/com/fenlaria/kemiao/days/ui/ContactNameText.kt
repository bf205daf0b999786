/*
 * Shows a recent contact's displayName as plain text, from an object invoked with a RowScope.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fenlaria.kemiao.days.data.remote.RecentContactDto

internal class ContactNameText(private val contact: RecentContactDto) {
    @Composable operator fun invoke(scope: RowScope) {
        Text(contact.displayName)
    }
}
