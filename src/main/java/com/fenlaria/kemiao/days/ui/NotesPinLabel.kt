/*
 * Builds a row label for a note's pin toggle: unpin wording if note.pinned, pin wording otherwise.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.fenlaria.kemiao.days.data.model.Note

internal fun notesPinLabel(note: Note): @Composable RowScope.() -> Unit = {
    Text(if (note.pinned) "取消钉住" else "钉住")
}
