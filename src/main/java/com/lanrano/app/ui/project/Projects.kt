/*
 * Shows the user's projects as a paged list over a background image, with a bottom sheet that
 * offers logout, a dialog for naming a new project and an error dialog when creating one fails.
 * The first Projects overload gets its view model from Hilt and hands it to the second, which does
 * the work. Paging load states drive both the swipe-refresh spinner and the view model's
 * projectsLoaded flag. That flag decides whether the list is invalidated when the screen resumes.
 * When the view model publishes a new project id, the screen opens that project and then resets
 * the id.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ListItem
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.lanrano.app.R
import com.lanrano.app.ui.ErrorDialog
import com.lanrano.app.ui.InputActionDialog
import com.lanrano.app.ui.misc.observeAsState
import com.lanrano.app.viewmodel.ProjectsViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import kotlin.ULong
import kotlinx.coroutines.launch

/**
 * Entry point for navigation: it resolves ProjectsViewModel through Hilt and delegates to the
 * overload that takes the model directly, which can also be called with a model supplied another
 * way.
 */
@Composable
fun Projects(openProject: (ULong) -> Unit, onLogout: () -> Unit) {
    val viewModel: ProjectsViewModel = hiltViewModel()
    Projects(viewModel, openProject, onLogout)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Projects(viewModel: ProjectsViewModel, openProject: (ULong) -> Unit, onLogout: () -> Unit) {
    // Keyed on the current id value, so the effect restarts each time the id changes; only a
    // non-null id opens a project, and resetNewProjectId is called right after so the id is
    // handled once.
    LaunchedEffect(viewModel.newProjectId.value) {
        viewModel.newProjectId.value?.let {
            openProject(it)
            viewModel.resetNewProjectId()
        }
    }

    // The result is compared with Lifecycle.Event.ON_RESUME below, so it carries lifecycle events
    // rather than states.
    val lifecycleState = LocalLifecycleOwner.current.lifecycle.observeAsState()

    LaunchedEffect(lifecycleState.value) {
        // projectsLoaded is cleared while a refresh is Loading and set once it is NotLoading, so
        // returning to the screen mid-load or after a failed load reloads the list, while a
        // finished load is kept as it is.
        if (lifecycleState.value == Lifecycle.Event.ON_RESUME && !viewModel.projectsLoaded) viewModel.invalidateProjects()
    }

    // The sheet starts hidden; show() is a suspending call, which is why the Person button
    // launches it in the remembered coroutine scope.
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()

    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Logout is handed straight to the caller; the sheet is not hidden here first.
                ListItem(Modifier.clickable { onLogout() }, text = {
                    Text(text = stringResource(id = R.string.logout), color = Color.Red)
                }, icon = { Icon(imageVector = Icons.Filled.ExitToApp, tint = Color.Red, contentDescription = "") })
            }
        },
        sheetState = state
    ) {
        Scaffold(
            scaffoldState = rememberScaffoldState(),
            topBar = {
                TopAppBar(title = { Text(text = stringResource(id = R.string.app_name)) }, actions = {
                    IconButton(onClick = { viewModel.setNewProjectDialogShown(true) }) {
                        Icon(imageVector = Icons.Filled.Add, contentDescription = "")
                    }
                    IconButton(onClick = { scope.launch { state.show() } }) {
                        Icon(imageVector = Icons.Filled.Person, contentDescription = "")
                    }
                })
            }
        ) { contentPadding ->
            Image(
                painter = painterResource(id = R.drawable.bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            val projects = viewModel.projects.collectAsLazyPagingItems()

            // Starts as refreshing so the spinner is visible on first composition, before any load
            // state has arrived.
            val swipeRefreshState = remember { SwipeRefreshState(true) }
            // A pull calls refresh(), which restarts paging from scratch; the load-state checks
            // below turn the spinner off again.
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = {
                    swipeRefreshState.isRefreshing = true
                    projects.refresh()
                },
                modifier = Modifier.padding(contentPadding)
            ) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // These checks run whenever the LazyColumn content is rebuilt, so the spinner
                    // and projectsLoaded follow the refresh load state of the paging items.
                    if (projects.loadState.refresh == LoadState.Loading) {
                        swipeRefreshState.isRefreshing = true
                        viewModel.projectsLoaded = false
                    }

                    // A failed refresh shows one item that fills the visible area instead of the
                    // list; retry() repeats the failed load.
                    if (projects.loadState.refresh is LoadState.Error) {
                        swipeRefreshState.isRefreshing = false
                        item {
                            Column(
                                modifier = Modifier.fillParentMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(Modifier.height(10.dp))
                                Text(stringResource(R.string.load_projects_error))
                                Spacer(Modifier.height(10.dp))
                                Button(onClick = { projects.retry() }) {
                                    Text(text = stringResource(R.string.retry))
                                }
                            }
                        }
                    }

                    if (projects.loadState.refresh is LoadState.NotLoading) {
                        swipeRefreshState.isRefreshing = false
                        viewModel.projectsLoaded = true
                        // Rows are keyed by project id converted to Int so they keep their
                        // identity across refreshes; a null slot from projects[index] renders
                        // nothing.
                        items(count = projects.itemCount, key = projects.itemKey { it.id!!.toInt() }) { index ->
                            projects[index]?.let { item ->
                                ProjectItem(
                                    name = item.name!!,
                                    createdAt = item.createdAt!!,
                                    state = item.state!!,
                                ) {
                                    // Uses the same openProject callback as the new-project
                                    // effect, passing the full ULong id.
                                    openProject(item.id!!)
                                }
                            }
                        }
                    }

                    // An append failure leaves the loaded rows in place and adds a retry row after
                    // them, unlike the refresh error above, which replaces the list.
                    if (projects.loadState.append is LoadState.Error) {
                        item {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(10.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(Modifier.height(10.dp))
                                Text(stringResource(R.string.load_projects_error))
                                Spacer(Modifier.height(10.dp))
                                Button(onClick = { projects.retry() }) {
                                    Text(text = stringResource(R.string.retry))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Drawn outside ModalBottomSheetLayout, so it does not depend on the sheet state; submit goes
    // to createNewProject, and the loading flag is passed through to the dialog.
    if (viewModel.newProjectDialogShown.value)
        InputActionDialog(
            title = stringResource(id = R.string.new_project),
            placeholder = stringResource(id = R.string.project_name),
            loading = viewModel.newProjectLoading.value,
            submitTitle = stringResource(id = R.string.create),
            submit = viewModel::createNewProject,
            onDismissRequest = { viewModel.setNewProjectDialogShown(false) }
        )

    // Stays visible while the error flag is set; dismissing it calls clearCreateNewProjectError.
    if (viewModel.createNewProjectError.value)
        ErrorDialog(createErrorText = viewModel.createNewProjectErrorText.value, onDismissRequest = viewModel::clearCreateNewProjectError)
}
