/*
 * Icon button that writes SelectionAction(delete = true) into the shared mutable state passed in,
 * so composables reading that state see the request.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.lanrano.app.ui.misc.SelectionAction

internal class SelectModeButton(
    private val selectionAction : MutableState<SelectionAction>
) {
    @Composable
    operator fun invoke(): Unit {
        // Replaces the whole value and sets only delete; the other SelectionAction parameters keep
        // their constructor defaults.
        IconButton(onClick = {
            selectionAction.value = SelectionAction(delete = true)
        }) {
            ProjectMainDeleteIcon()
        }
    }
}
