/*
 * Renders the add button for a new countdown. The title, date and yearly values come from
 * MutableState holders owned by the caller. On click it creates the countdown through the view
 * model, then sets show to false.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.COUNTDOWN_COLORS
import com.fenlaria.kemiao.days.data.model.COUNTDOWN_EMOJIS

internal class CountdownScreenAddButton(
    private val model: DaysViewModel,
    private val title: MutableState<String>,
    private val date: MutableState<String>,
    private val yearly: MutableState<Boolean>,
    private val show: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Enabled only while both title and date are non-blank. Color and emoji always take the
        // first entries of COUNTDOWN_COLORS and COUNTDOWN_EMOJIS.
        Button(
            onClick = {
                model.addCountdown(
                    title.value,
                    date.value,
                    COUNTDOWN_COLORS.first(),
                    COUNTDOWN_EMOJIS.first(),
                    yearly.value,
                )
                show.value = false
            },
            enabled = title.value.isNotBlank() && date.value.isNotBlank(),
        ) { Text("添加") }
    }
}
