/*
 * Registers the project screens in a navigation graph. Each route draws its screen from the shared
 * project, view model and selection state. The project may be null: the media, orthomosaic, point
 * cloud and details routes then draw nothing, while the progress route passes it on as is. The
 * selection state and pending action are MutableState objects owned by the caller, so the gallery
 * reads and writes values that outlive recomposition.
 */
package com.lanrano.app.ui.project

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.lanrano.app.api.models.Project
import com.lanrano.app.ui.misc.SelectionAction
import com.lanrano.app.ui.misc.SelectionState
import com.lanrano.app.viewmodel.ProjectMainViewModel

fun NavGraphBuilder.projectNavGraph(
    project: Project?,
    viewModel: ProjectMainViewModel,
    openMedia: (String) -> Unit,
    selectionState: MutableState<SelectionState?>,
    selectionAction: MutableState<SelectionAction>,
    setTopAppBarActions: (Collection<(@Composable RowScope.() -> Unit)>) -> Unit,
    projectNavController: NavHostController
) {

    composable(ProjectScreen.Progress.route) {
            // projectContent returns a function, which is called here with the back stack entry to
            // draw the screen.
            projectContent(project, viewModel)(it)
    }

    composable(ProjectScreen.Media.route) {
        // Keying remember on the state objects rebuilds these callbacks only when a different
        // MutableState is passed in, not on every recomposition.
        project?.let { project ->
            val onSelectionChange = remember(selectionState) { selectionStateSetter(selectionState) }
            // Resets the pending action to its defaults
            val onClearSelection: () -> Unit = remember(selectionAction) {
                { selectionAction.value = SelectionAction() }
            }

            // Deleting media reloads the project through the view model, and starting an upload
            // switches to the progress screen.
            MediaGallery(
                project = project,
                openMedia = openMedia,
                state = selectionState.value,
                setSelectionState = onSelectionChange,
                selectionAction = selectionAction.value,
                confirmSelectionAction = onClearSelection,
                onMediaDeleted = { viewModel.loadProject() },
                setTopAppBarActions = setTopAppBarActions,
                onMediaUploadStarted = { navigateToScreen(projectNavController, ProjectScreen.Progress) }
            )
        }
    }

    composable(ProjectScreen.Orthomosaic.route) {
        // Without an orthomosaic URL, this route shows nothing.
        val overviewUrl = project?.orthomosaicUrl
        overviewUrl?.let {
            ProjectOrthomosaic(
                projectName = project.name!!,
                uri = Uri.parse(it),
                setTopAppBarActions = setTopAppBarActions
            )
        }
    }

    composable(ProjectScreen.PointCloud.route) {
        // The URL is passed on as a raw string, while the orthomosaic route parses its URL into a
        // Uri.
        val pointCloudUrl = project?.publicUrl
        pointCloudUrl?.let {
            ProjectPointCloud(
                projectName = project.name!!,
                url = pointCloudUrl,
                setTopAppBarActions = setTopAppBarActions
            )
        }
    }

    // ------------------------------ Details ------------------------------

    composable(ProjectScreen.Details.route) {
        project?.let { project ->
            ProjectDetails(project)
        }
    }
}
