/*
 * Adds or replaces calendar events in a list, stamping updatedAt with now and counting revisions.
 */
package com.fenlaria.kemiao.days.data.model

fun insertCalendarEvent(
    events: List<CalendarEvent>,
    item: CalendarEvent,
    now: Long,
): List<CalendarEvent> {
    val event = item.copy(
        id = item.id.ifBlank { uid() },
        createdAt = item.createdAt.takeIf { it > 0L } ?: now,
    )
    // Blank title or date returns the input unchanged.
    if (event.title.isBlank() || event.date.isBlank()) return events
    if (events.any { it.id == event.id }) return events
    return events + event.copy(updatedAt = now, revision = 1)
}

fun replaceCalendarEvent(
    events: List<CalendarEvent>,
    item: CalendarEvent,
    now: Long,
): List<CalendarEvent> {
    return events.map { event ->
        if (event.id == item.id) {
            // Revision follows the stored event: replacing revision 2 gives 3.
            item.copy(updatedAt = now, revision = event.revision + 1)
        } else {
            event
        }
    }
}
