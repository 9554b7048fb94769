/*
 * Picks the main project screen body from the view model's load-error flag. On error, it shows a
 * message and a retry button tied to the project id. Otherwise it hosts the project navigation
 * graph, which starts at the progress screen. The current back stack destination is read so the
 * top app bar effect is keyed to it. The project, media opener, selection state, selection action
 * and top app bar setter are passed into the graph builder.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import com.lanrano.app.R
import com.lanrano.app.api.models.Project
import com.lanrano.app.ui.misc.SelectionAction
import com.lanrano.app.ui.misc.SelectionState
import com.lanrano.app.viewmodel.ProjectMainViewModel

/**
 * Its composable invoke is called inside composable content; everything it needs comes in through
 * the constructor.
 */
class ProjectMainContent(
    val viewModel: ProjectMainViewModel,
    val projectNavController: NavHostController,
    val topAppBarActions: SnapshotStateList<@Composable (RowScope.() -> Unit)>,
    val projectId: String,
    val project: Project?,
    val openMedia: (String) -> Unit,
    val selectionState: MutableState<SelectionState?>,
    val selectionAction: MutableState<SelectionAction>,
    val setTopAppBarActions: (Collection<@Composable RowScope.() -> Unit>) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Reading loadError.value during composition makes this branch switch whenever the flag
        // changes.
        if (viewModel.loadError.value) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(stringResource(R.string.load_project_error))
                Spacer(modifier = Modifier.height(10.dp))
                // Retry builds the load handler again for the same projectId.
                Button(
                    onClick = loadProjectAction(viewModel, projectId),
                ) { ProjectMainRetryText() }
            }
        } else {
            // Observing the back stack as state recomposes this content on every navigation. The
            // entry is null until the graph has one, so currentDestination may be null.
            val currentBackStack = projectNavController.currentBackStackEntryAsState().value
            val currentDestination = currentBackStack?.destination
            // Keyed on the list instance, so the value built from it is recreated only when a
            // different list is passed in.
            val topAppBarEffect = remember(topAppBarActions) { clearTopAppBarActions(topAppBarActions) }
            // Re-run the top app bar effect whenever the destination changes
            LaunchedEffect(currentDestination, topAppBarEffect)
            // The builder also receives the nav controller, so graph screens can navigate within
            // this host.
            NavHost(
                projectNavController,
                ProjectScreen.Progress.route,
                builder = { projectNavGraph(
                    project, viewModel, openMedia,
                    selectionState, selectionAction, setTopAppBarActions, projectNavController) }
            )
        }
    }
}
