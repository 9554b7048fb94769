/*
 * Callable action that dismisses the bottom sheet and then asks the view model to delete.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.ModalBottomSheetState
import com.lanrano.app.viewmodel.ProjectMainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeleteProjectAction(
    private val scope: CoroutineScope,
    private val viewModel: ProjectMainViewModel,
    private val bottomState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke(): Unit {
        // hide() suspends, so it is launched in the scope; delete() runs at once, without waiting
        // for the sheet to finish closing.
        scope.launch {
            bottomState.hide()
        }
        viewModel.delete()
    }
}
