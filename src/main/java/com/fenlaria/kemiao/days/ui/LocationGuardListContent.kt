/*
 * Bundles the guard screen's state holders, view model, context and permission launcher into a
 * function object that a lazy list can run as its content builder. Each call passes all of them
 * and the list scope to locationGuardListItems, so the list body works on the same shared states
 * the caller holds.
 */
package com.fenlaria.kemiao.days.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Because this keeps the MutableState objects rather than their values, any change made through
 * them is seen by the caller and by every later invoke.
 */
@Suppress("RedundantVisibilityModifier")
internal class LocationGuardListContent(
    private val guardState: State<GuardUi>,
    private val model: LocationGuardViewModel,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val dialogState: MutableState<Boolean>,
    private val scopeState: MutableState<String>,
    private val pendingState: MutableState<Boolean>,
    private val resultState: MutableState<String?>,
    private val viewedGrantState: MutableState<String?>,
) : (LazyListScope) -> Unit {
  public override fun invoke(listScope: LazyListScope) {
    // Forwards every captured value unchanged with the list scope; the argument order must match
    // locationGuardListItems's parameters.
    return locationGuardListItems(guardState, model, context, launcher,
        dialogState, scopeState, pendingState, resultState, viewedGrantState, listScope)
  }
}
