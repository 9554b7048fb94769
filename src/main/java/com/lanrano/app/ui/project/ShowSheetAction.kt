/*
 * Callable action that opens the modal bottom sheet. show() suspends, so it is launched in the
 * given scope and invoke returns at once.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowSheetAction(
    private val scope: CoroutineScope,
    private val bottomState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke(): Unit {
        scope.launch {
            bottomState.show()
        }
    }
}
