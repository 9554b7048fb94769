/*
 * Shows SelectionState.count as plain decimal text; for example, 3 is shown as "3".
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.lanrano.app.ui.misc.SelectionState

internal class SelectionCountLabel(
    private val selection : SelectionState
) {
    @Composable
    operator fun invoke(): Unit {
        Text(text = selection.count.toString())
    }
}
