/*
 * Returns a navigation destination body that shows the project's progress, with reload and saving
 * callbacks wired to the view model; a null project draws nothing.
 */
package com.lanrano.app.ui.project

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.lanrano.app.api.models.Project
import com.lanrano.app.viewmodel.ProjectMainViewModel

@Composable
fun projectContent(
    project: Project?,
    projectMainViewModel: ProjectMainViewModel
): @Composable (NavBackStackEntry) -> Unit {
    return { _ ->
        if (project != null) ProjectProgress(project, projectMainViewModel.projectProgress.value, { projectMainViewModel.loadProject() }, { projectMainViewModel.setSaving(it) })
    }
}
