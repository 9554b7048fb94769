/*
 * Shows a project's media as a three-column grid of thumbnails with multi-select, deletion, image
 * upload through the system document picker, and progress and error dialogs. The parent screen
 * owns the selection bar and the top app bar. The gallery hands its upload button to the parent
 * once and reports the selection size through setSelectionState. It acts on each SelectionAction
 * the parent sets and acknowledges it with confirmSelectionAction. The second overload gets the
 * view model from Hilt and delegates to the first.
 */
package com.lanrano.app.ui.project

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanrano.app.api.models.Media
import com.lanrano.app.api.models.Project
import com.lanrano.app.ui.MediaThumbnail
import com.lanrano.app.ui.misc.OpenMultipleOpenableDocuments
import com.lanrano.app.ui.misc.SelectionAction
import com.lanrano.app.ui.misc.SelectionState
import com.lanrano.app.viewmodel.MediaGalleryViewModel

@Composable
fun MediaGallery(
    viewModel: MediaGalleryViewModel,
    project: Project,
    openMedia: (String) -> Unit,
    state: SelectionState?,
    setSelectionState: (SelectionState?) -> Unit,
    selectionAction: SelectionAction,
    confirmSelectionAction: () -> Unit,
    onMediaDeleted: () -> Unit,
    setTopAppBarActions: (List<@Composable RowScope.() -> Unit>) -> Unit,
    onMediaUploadStarted: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, so the upload action is handed to the parent only once, when the gallery
    // first enters composition.
    LaunchedEffect(Unit) {
        setTopAppBarActions(
            listOf<@Composable RowScope.() -> Unit> {
                // A cancelled picker returns an empty list, which skips both the permission grant
                // and the upload, so onMediaUploadStarted fires only when at least one document
                // was chosen.
                val launcher =
                    rememberLauncherForActivityResult(
                        contract = OpenMultipleOpenableDocuments()
                    ) { uris: List<Uri> ->
                        if (uris.isNotEmpty()) {
                            // A persistable read grant keeps each picked URI readable after the
                            // picker result has been delivered, so the upload started below can
                            // still open it.
                            for (uri in uris) {
                                context.contentResolver
                                    .takePersistableUriPermission(
                                        uri,
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    )
                            }
                            viewModel.uploadMediaUseCase(uris, false, false, project)
                            onMediaUploadStarted()
                        }
                    }
                // The picker only offers image MIME types, and its starting location is the URI
                // parsed from "/".
                IconButton(
                    onClick = {
                        launcher.launch(
                            OpenMultipleOpenableDocuments.Input(
                                arrayOf("image/*"),
                                Uri.parse("/"),
                            ),
                        )
                    },
                ) {
                    Icon(imageVector = Icons.Default.AddAPhoto, contentDescription = "Upload media")
                }
            }
        )
    }
    // A null media list shows as an empty grid rather than failing.
    val medias = project.media ?: emptyList()
    val selectedItems = remember { mutableStateListOf<Media>() }
    // Keyed on the list, so any new media list, for example after a deletion, drops the old
    // selection. It also runs on first composition.
    LaunchedEffect(medias) { selectedItems.clear() }
    // With 2 of 5 items selected this reports SelectionState(2, true), and with all 5 it reports
    // (5, false). At 0 it reports null, which also turns off the BackHandler below.
    LaunchedEffect(selectedItems.size) {
        val size = selectedItems.size
        if (size == 0) setSelectionState(null)
        else setSelectionState(SelectionState(size, size < medias.size))
    }
    // Runs for each new SelectionAction value, including the first composition. Delete gets a
    // snapshot copy of the selection and requires project.id to be non-null. Select-all clears
    // first so items are not added twice. confirmSelectionAction always runs at the end so the
    // parent can reset the action.
    LaunchedEffect(selectionAction) {
        if (selectionAction.delete) viewModel.delete(selectedItems.toList(), project.id!!)
        if (selectionAction.selectAll) {
            selectedItems.clear()
            selectedItems += medias
        }
        if (selectionAction.deSelectAll) selectedItems.clear()
        confirmSelectionAction()
    }
    // The flag is consumed before onMediaDeleted is called, so the callback fires once per
    // completed deletion, not again on recomposition.
    LaunchedEffect(viewModel.deleteCompleted.value) {
        if (viewModel.deleteCompleted.value) {
            viewModel.deleteCompletedConsumed()
            onMediaDeleted()
        }
    }
    // While a selection exists, back empties it, and the size effect then sets state to null,
    // instead of leaving the screen.
    BackHandler(enabled = state != null) { selectedItems.clear() }
    // Once a selection is active, selectWithShortPress lets a short press toggle an item.
    // Otherwise a tap opens the media.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        content = {
            items(medias) { media ->
                MediaThumbnail(
                    url = media.url + "-300",
                    modifier = Modifier.aspectRatio(1f),
                    selected = selectedItems.contains(media),
                    selectWithShortPress = state != null,
                    onSelect = { selectedItems.add(media) },
                    onDeselect = { selectedItems.remove(media) },
                    onTap = {
                        // openMedia encodes the URL for the route itself.
                        openMedia(media.url)
                    }
                )
            }
        },
    )
    // While a deletion runs, an empty dialog that ignores dismiss requests covers the grid and
    // blocks input until the deleting flag drops.
    if (viewModel.deleting.value) {
        Dialog(
            onDismissRequest = {},
        ) {}
    }
    // Both dismissing and the OK button clear the error flag, and clearing it is what hides the
    // dialog.
    if (viewModel.error.value) {
        AlertDialog(
            onDismissRequest = { viewModel.clearLoadError() },
            confirmButton = {
                Box(
                    modifier = Modifier.padding(8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { viewModel.clearLoadError() },
                    ) { ProjectProgressOkText() }
                }
            },
            title = { ProjectMediaErrorTitle() },
            text = { ProjectMediaErrorText() },
        )
    }
}

@Composable
fun MediaGallery(
    project: Project,
    openMedia: (String) -> Unit,
    state: SelectionState?,
    setSelectionState: (SelectionState?) -> Unit,
    selectionAction: SelectionAction,
    confirmSelectionAction: () -> Unit,
    onMediaDeleted: () -> Unit,
    setTopAppBarActions: (List<@Composable RowScope.() -> Unit>) -> Unit,
    onMediaUploadStarted: () -> Unit,
) {
    // The arguments after project are positional and follow the first overload's parameter order,
    // so reordering either signature must be done in both.
    MediaGallery(
        viewModel = hiltViewModel<MediaGalleryViewModel>(),
        project = project,
        openMedia,
        state,
        setSelectionState,
        selectionAction,
        confirmSelectionAction,
        onMediaDeleted,
        setTopAppBarActions,
        onMediaUploadStarted
    )
}
