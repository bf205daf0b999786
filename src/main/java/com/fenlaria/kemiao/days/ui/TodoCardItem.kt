package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.fenlaria.kemiao.days.app.DaysUiState
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.Todo

// Item content of the todos list: one clickable card per todo, a click selects it for editing.
fun todoCardItem(
    items: List<Todo>,
    editing: MutableState<Todo?>,
    vm: DaysViewModel,
    state: DaysUiState,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val todo = items[index]
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(todo) { { editing.value = todo } }),
        content = { TodoCardContent(todo, vm, state) },
    )
}
