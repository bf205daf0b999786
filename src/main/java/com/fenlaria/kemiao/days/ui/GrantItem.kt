/*
 * Renders one row for a grant in the guard state's given list. The row has a summary line and
 * buttons that send pause, resume or revoke for that grant's id to the view model.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.fenlaria.kemiao.days.data.remote.LocationGrantDto

@Suppress("RedundantVisibilityModifier")
internal class GrantItem(
  private val model: LocationGuardViewModel,
  private val guardState: State<GuardUi>,
) {
  @Composable
  public fun LazyItemScope.invoke(
    index: Int,
  ) {
    // The state is read during composition, so the row follows later updates, but index must stay
    // within the given list or this throws.
    val item: LocationGrantDto = guardState.value.given[index]
    // Any precision other than PRECISE gets the second label.
    Text(text = "${item.granteeName} · ${item.status} · ${when (item.precision) {
      "PRECISE" -> "精确"
      else -> "模糊"
    }}")
    // ACTIVE shows only pause and PAUSED only resume. Any other status gets neither toggle, while
    // revoke below is shown for every status.
    if (item.status == "ACTIVE") {
      TextButton(
        onClick = {
          model.pause(item.id)
        },
        content = pauseLabel
      )
    }
    if (item.status == "PAUSED") {
      TextButton(
        onClick = {
          model.resume(item.id)
        },
        content = resumeLabel
      )
    }
    TextButton(
      onClick = {
        model.revoke(item.id)
      },
      content = revokeLabel
    )
  }
}
