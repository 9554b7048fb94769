/*
 * Callback that takes a new project name and hands it to the view model's renameProject.
 */
package com.lanrano.app.ui.project

import com.lanrano.app.viewmodel.ProjectMainViewModel

class RenameProjectReference(val viewModel: ProjectMainViewModel) : (String) -> Unit {
    override fun invoke(name: String) {
        viewModel.renameProject(name)
    }
}
