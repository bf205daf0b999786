/*
 * Wraps WakeGuardCard as a lazy-list item, handing it the context captured at construction.
 */
package com.fenlaria.kemiao.days.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class WakeGuardCardItem(private val context: Context) {
    @Composable operator fun invoke(scope: LazyItemScope) = WakeGuardCard(context)
}
