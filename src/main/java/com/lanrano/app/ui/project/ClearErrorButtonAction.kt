/*
 * Click handler that forwards to the view model's clearError and holds no state.
 */
package com.lanrano.app.ui.project

import com.lanrano.app.viewmodel.ProjectMainViewModel

class ClearErrorButtonAction(val viewModel: ProjectMainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
