/*
 * Wraps loading the given project id into a callback run later.
 */
package com.lanrano.app.ui.project

import com.lanrano.app.viewmodel.ProjectMainViewModel

fun loadProjectAction(
    projectMainViewModel: ProjectMainViewModel,
    projectId: String
): () -> Unit = {
    projectMainViewModel.loadProject(projectId)
}
