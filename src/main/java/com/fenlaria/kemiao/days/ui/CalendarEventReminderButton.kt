/*
 * Adapts one calendar event to the shared ReminderRulesButton composable, keyed by the kind
 * "event" and the event's id.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.runtime.Composable
import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.CalendarEvent

internal class CalendarEventReminderButton(
    private val state: DaysUiState,
    private val model: DaysViewModel,
    private val event: CalendarEvent,
) {
    @Composable
    operator fun invoke() {
        // The label joins title, date and start time with spaces, and uses 全天 in place of the time
        // when startTime is null.
        ReminderRulesButton(
            state,
            model,
            "event",
            event.id,
            event.title + " " + event.date + " " + (event.startTime ?: "全天"),
        )
    }
}
