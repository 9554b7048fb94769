/*
 * Draws the selection-mode buttons: one always requests deselect-all, and one requests select-all
 * only when the selection state allows it. Both act by assigning a new SelectionAction to the
 * shared state, not by changing the selection directly.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.lanrano.app.ui.misc.SelectionAction
import com.lanrano.app.ui.misc.SelectionState

internal class SelectionActions(
    private val selectionAction : MutableState<SelectionAction>,
    private val selection : SelectionState
) {
    @Composable
    operator fun RowScope.invoke(): Unit {
        IconButton(onClick = {
            selectionAction.value = SelectionAction(deSelectAll = true)
        }) {
            ProjectMainDeselectAllIcon()
        }
        // If the flag is false, the row holds only the deselect button.
        if (selection.showSelectAll)
            IconButton(onClick = {
                selectionAction.value = SelectionAction(selectAll = true)
            }) {
                ProjectMainSelectAllIcon()
            }
    }
}
