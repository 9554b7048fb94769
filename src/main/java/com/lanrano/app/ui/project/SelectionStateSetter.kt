/*
 * Returns a callback that writes the shared selection state; null restores the normal top bar.
 */
package com.lanrano.app.ui.project

import androidx.compose.runtime.MutableState
import com.lanrano.app.ui.misc.SelectionState

fun selectionStateSetter(
    selectionState: MutableState<SelectionState?>,
): (SelectionState?) -> Unit {
    return {
        selectionState.value = it
    }
}
