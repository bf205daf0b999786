/*
 * Draws one entry of a lazy list by position, wrapping ExamCardContent in a card and passing it
 * the exam together with the shared state and view model.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.Exam

// One exam row in the exams list, shown as a full-width card.
internal class ExamItemContent(
    private val items: List<Exam>,
    private val state: DaysUiState,
    private val vm: DaysViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must lie within items, or the lookup throws; the list's item count should come
        // from items.size.
        val exam = items[index]
        Card(modifier = Modifier.fillMaxWidth()) {
            ExamCardContent(exam, state, vm)
        }
    }
}
