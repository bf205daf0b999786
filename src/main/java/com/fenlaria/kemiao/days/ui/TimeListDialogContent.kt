/*
 * Shows the body of a time picker dialog. Three number lists for hour, minute and second write
 * straight into MutableIntState holders owned by the caller. A headline shows the current
 * selection formatted by AlarmClock.formatClock, and the confirm button passes the three values to
 * onConfirm. Cancel only calls onDismiss, so any values already written into the states stay as
 * they are unless the caller resets them.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenlaria.kemiao.days.data.model.AlarmClock

@Composable
internal fun TimeListDialogContent(
    hour: MutableIntState,
    minute: MutableIntState,
    second: MutableIntState,
    onDismiss: () -> Unit,
    onConfirm: (Int, Int, Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = "选择时间",
            style = MaterialTheme.typography.titleLarge,
        )
        // Reading intValue here subscribes this text to all three states, so it recomposes
        // whenever any list changes its value.
        Text(
            text = AlarmClock.formatClock(hour.intValue, minute.intValue, second.intValue),
            style = MaterialTheme.typography.headlineMedium,
        )
        // weight(1f) gives this row the column height left after the two texts and the button row,
        // so the lists fill the middle and the buttons stay on screen.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // maxValue is 23 for hours and 59 for minutes and seconds.
            NumberList(
                label = "时",
                selected = hour.intValue,
                maxValue = 23,
                modifier = Modifier.weight(1f),
                onSelected = { hour.intValue = it },
            )
            NumberList(
                label = "分",
                selected = minute.intValue,
                maxValue = 59,
                modifier = Modifier.weight(1f),
                onSelected = { minute.intValue = it },
            )
            NumberList(
                label = "秒",
                selected = second.intValue,
                maxValue = 59,
                modifier = Modifier.weight(1f),
                onSelected = { second.intValue = it },
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.heightIn(min = 48.dp),
            ) {
                Text("取消")
            }
            // The states are read when the button is clicked, so onConfirm gets the latest
            // selection.
            TextButton(
                onClick = { onConfirm(hour.intValue, minute.intValue, second.intValue) },
                modifier = Modifier.heightIn(min = 48.dp),
            ) {
                Text("确定")
            }
        }
    }
}
