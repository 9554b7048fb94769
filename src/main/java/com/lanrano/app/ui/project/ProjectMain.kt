/*
 * Shows one project: a modal bottom sheet with rename and delete entries wraps a scaffold whose
 * top bar, bottom tab bar and inner content share state remembered inside the sheet's content. The
 * outer navController leaves the project or opens media, while a separate local controller
 * switches between the tabs listed in items through navigateToScreen. Selection state, the
 * selection action and the top bar action list are created once and passed to both the top bar and
 * the inner content, which swaps the bar's actions through setTopAppBarActions. The Hilt overload
 * only obtains the view model and delegates.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.lanrano.app.R
import com.lanrano.app.ui.misc.SelectionAction
import com.lanrano.app.ui.misc.SelectionActionButton
import com.lanrano.app.ui.misc.SelectionState
import com.lanrano.app.viewmodel.ProjectMainViewModel
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProjectMain(
    viewModel: ProjectMainViewModel,
    navController: NavHostController,
    projectId: String
) {
    // The URL is encoded so its own slashes and spaces cannot split the route; for example "a/b c"
    // becomes "a%2Fb+c", giving the route "media/a%2Fb+c".
    val openMedia = { url: String ->
        val encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
        navController.navigate("media/$encodedUrl")
    }
    // With true the project list is opened; with false only the top back stack entry of the outer
    // controller is removed.
    val onBack = { goProjects: Boolean ->
        if (goProjects) {
            // Everything above the "mainroot" graph is popped, so the list is the only screen
            // left above it.
            navController.navigate("projects", ProjectMainOnBackNavigation)
        } else {
            navController.popBackStack()
        }
    }
    // The effect is keyed on Unit, so it fires once while goBack stays true and fires again only
    // if the flag drops and rises, taking this branch out of and back into composition.
    if (viewModel.goBack.value) {
        LaunchedEffect(Unit) {
            onBack(true)
        }
    }
    // Keying on projectId reloads only when the id changes, not on every recomposition.
    LaunchedEffect(key1 = projectId) {
        viewModel.loadProject(projectId)
    }
    // Reading the state value here makes this composable recompose when the loaded project
    // changes.
    val project = viewModel.project.value
    // This order is the order of the bottom bar tabs.
    val items = listOf(
        ProjectScreen.Progress,
        ProjectScreen.Media,
        ProjectScreen.Orthomosaic,
        ProjectScreen.PointCloud,
        ProjectScreen.Details
    )
    // The sheet starts hidden; the same state object goes to the top bar and to the rename and
    // delete actions.
    val bottomState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        sheetContent = {
            Column {
                ListItem(
                    modifier = Modifier.clickable(onClick = RenameProjectAction(coroutineScope, viewModel, bottomState)),
                    icon = { ProjectMainEditIcon() },
                    text = { Text(stringResource(R.string.rename)) }
                )
                ListItem(
                    modifier = Modifier.clickable(onClick = DeleteProjectAction(coroutineScope, viewModel, bottomState)),
                    icon = { ProjectMainDeleteIcon() },
                    text = { ProjectMainDeleteText() }
                )
            }
        },
        sheetState = bottomState,
        content = {
            val localNavController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            val selectionState = remember { mutableStateOf<SelectionState?>(null) }
            val selectionAction = remember { mutableStateOf(SelectionAction()) }
            val topBarActions = remember { mutableStateListOf<SelectionActionButton>() }

            // Replaces the actions shown in the top app bar
            val setTopAppBarActions = remember(topBarActions) { ProjectMainSetTopAppBarActions(topBarActions) }
            Scaffold(
                scaffoldState = scaffoldState,
                topBar = { ProjectTopBar(
                    selectionState,
                    selectionAction,
                    project,
                    onBack,
                    topBarActions,
                    coroutineScope,
                    bottomState
                ) },
                bottomBar = { ProjectBottomBar(localNavController, items) },
                content = { ProjectMainInnerContent(
                    viewModel,
                    project,
                    localNavController,
                    topBarActions,
                    projectId,
                    openMedia,
                    selectionState,
                    selectionAction,
                    setTopAppBarActions
                )(it) }
            )
        }
    )
}

/**
 * Uses the usual tab pattern: entries above the local graph's start destination are popped, so
 * tabs do not pile up. launchSingleTop keeps a second copy of the current tab off the stack, and
 * restoreState brings back a tab's saved state when it is reopened.
 */
internal fun navigateToScreen(projectNavController: NavHostController, screen: ProjectScreen) {
    projectNavController.navigate(screen.route) {
        popUpTo(projectNavController.graph.findStartDestination().id, ProjectMainNavigateSaveState)
        launchSingleTop = true
        restoreState = true
    }
}

/**
 * Entry point that takes the view model from Hilt, scoped to the current navigation entry.
 */
@Composable
fun ProjectMain(
    navController: NavHostController,
    projectId: String
) {
    val viewModel = hiltViewModel<ProjectMainViewModel>()
    ProjectMain(
        viewModel = viewModel,
        navController = navController,
        projectId = projectId
    )
}
