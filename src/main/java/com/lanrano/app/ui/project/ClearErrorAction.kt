/*
 * Click handler that asks the view model to clear its current error.
 */
package com.lanrano.app.ui.project

import com.lanrano.app.viewmodel.ProjectMainViewModel

class ClearErrorAction(val viewModel: ProjectMainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
