/*
 * Callable action that closes the bottom sheet and opens the rename dialog by setting the view
 * model's shown flag to true.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.ModalBottomSheetState
import com.lanrano.app.viewmodel.ProjectMainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RenameProjectAction(
    private val scope: CoroutineScope,
    private val viewModel: ProjectMainViewModel,
    private val bottomState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke(): Unit {
        scope.launch {
            bottomState.hide()
        }
        // This runs immediately, not after the launched hide completes.
        viewModel.setRenameProjectDialogShown(true)
    }
}
