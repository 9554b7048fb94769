/*
 * Wraps a no-argument loadProject call into a callback run later.
 */
package com.lanrano.app.ui.project

import com.lanrano.app.viewmodel.ProjectMainViewModel

fun reloadProjectAction(
    projectMainViewModel: ProjectMainViewModel
) = {
    projectMainViewModel.loadProject()
}
