/*
 * Renders a label that switches between two fixed strings according to the submitting flag of the
 * WakeUi state passed in at construction.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class SendCardSubmitLabel(private val state: WakeUi) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            if (!state.submitting)
                "\u8bbe\u7f6e\u95f9\u949f"
            else
                "\u6b63\u5728\u4fdd\u5b58\u2026"
        )
    }
}
