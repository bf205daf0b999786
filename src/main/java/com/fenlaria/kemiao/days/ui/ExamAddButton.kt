/*
 * Turns the add-exam form's state into a new Exam, passes it to the view model's addExam, then
 * sets the show flag to false.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.fenlaria.kemiao.days.app.DaysViewModel
import com.fenlaria.kemiao.days.data.model.Exam
import com.fenlaria.kemiao.days.data.model.nowMillis
import com.fenlaria.kemiao.days.data.model.uid

@Composable
internal fun ExamAddButton(
    vm: DaysViewModel,
    name: MutableState<String>,
    kind: MutableState<String>,
    date: MutableState<String>,
    time: MutableState<String>,
    show: MutableState<Boolean>,
) {
    // The lambda reads the state holders only when clicked, so the remembered copy saves the
    // current input.
    val onClick =
        remember(vm) {
            {
                // Only the name is trimmed; the id and the current time come from uid and
                // nowMillis.
                vm.addExam(
                    Exam(
                        uid(),
                        name.value.trim(),
                        kind.value,
                        date.value,
                        time.value,
                        null,
                        null,
                        null,
                        1440,
                        nowMillis(),
                    ),
                )
                show.value = false
            }
        }
    // The button needs a non-blank name and date; kind and time may be empty.
    Button(onClick = onClick, enabled = name.value.isNotBlank() && date.value.isNotBlank()) { Text("保存") }
}
