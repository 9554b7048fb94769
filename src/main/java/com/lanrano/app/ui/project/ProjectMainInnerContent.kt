/*
 * Draws the project screen body in layers: a cropped background image, a swipe-to-refresh
 * container around ProjectMainContent, and dialogs chosen by view-model flags. The view model's
 * loading flag drives the refresh spinner, and a pull calls reloadProjectAction. The rename,
 * saving and error flags each decide whether their dialog is composed on this pass. The class
 * holds the screen's dependencies so a caller can build it once and call it with the scaffold's
 * padding.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController

import com.lanrano.app.R
import com.lanrano.app.api.models.Project
import com.lanrano.app.ui.InputActionDialog
import com.lanrano.app.ui.misc.SelectionAction
import com.lanrano.app.ui.misc.SelectionState
import com.lanrano.app.viewmodel.ProjectMainViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Constructor values are only passed on: most go straight to ProjectMainContent, while the view
 * model and project also feed the dialogs below.
 */
internal class ProjectMainInnerContent(
    private val viewModel: ProjectMainViewModel,
    private val project: Project?,
    private val projectNavController: NavHostController,
    private val topAppBarActions: SnapshotStateList<@Composable RowScope.() -> Unit>,
    private val projectId: String,
    private val openMedia: (String) -> Unit,
    private val selectionState: MutableState<SelectionState?>,
    private val selectionAction: MutableState<SelectionAction>,
    private val setTopAppBarActions: (Collection<@Composable RowScope.() -> Unit>) -> Unit
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Takes no padding, so it fills the whole area rather than only the part inside the
        // padding.
        Image(
            painter = painterResource(id = R.drawable.bg),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // The remembered state keeps only its first value, so the next line copies the current
        // loading flag into it on every recomposition to keep the spinner in step.
        val swipeRefreshState = rememberSwipeRefreshState(viewModel.loading.value)
        swipeRefreshState.isRefreshing = viewModel.loading.value
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = reloadProjectAction(viewModel),
            Modifier
                .fillMaxSize()
                .padding(padding),
            content = { ProjectMainContent(
                viewModel,
                projectNavController,
                topAppBarActions,
                projectId,
                project,
                openMedia,
                selectionState,
                selectionAction,
                setTopAppBarActions
            )() }
        )

        if (viewModel.renameDialogShown.value) {
            // Needs both the project and its name to be non-null, because both are asserted with
            // !!; the dialog is composed only while renameDialogShown is true.
            InputActionDialog(
                title = stringResource(R.string.rename_project),
                placeholder = stringResource(R.string.project_name),
                defaultContent = project!!.name!!,
                loading = viewModel.renameLoading.value,
                submitTitle = stringResource(R.string.rename),
                submit = RenameProjectReference(viewModel),
                onDismissRequest = HideRenameDialogAction(viewModel)
            )
        }

        if (viewModel.saving.value) {
            // Stays up for as long as saving is true and shows a ProjectMainCard.
            Dialog(
                EmptyAction,
                content = { ProjectMainCard() }
            )
        }

        // Stays up until the error flag is cleared, through ClearErrorAction or elsewhere.
        if (viewModel.error.value) {
            AlertDialog(
                onDismissRequest = ClearErrorAction(viewModel),
                buttons = { ClearErrorBox(viewModel)() },
                text = { ProjectProgressErrorText() },
                title = { ProjectMediaErrorTitle() }
            )
        }
    }
}
