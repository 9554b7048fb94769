/*
 * Callback that hides the rename dialog by setting its shown flag to false.
 */
package com.lanrano.app.ui.project

import com.lanrano.app.viewmodel.ProjectMainViewModel

class HideRenameDialogAction(val viewModel: ProjectMainViewModel) : () -> Unit {
    override fun invoke() { viewModel.setRenameProjectDialogShown(false) }
}
