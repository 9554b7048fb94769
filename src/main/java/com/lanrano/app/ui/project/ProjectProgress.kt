/*
 * Renders a project's processing and upload status and the buttons that drive it, with
 * ProjectProgressViewModel holding the state. The caller passes in the project and its processing
 * progress, and effects copy both into the view model. The view model's state (loading, uploading,
 * progress bar, status text, error) decides what is drawn. setLoading and updateProject report
 * changes back to the caller. WorkManager WorkInfo lists and lifecycle resume events are observed
 * and passed to the view model, and the overload at the end gets the view model from Hilt.
 */
package com.lanrano.app.ui.project

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.work.WorkInfo
import com.lanrano.app.R
import com.lanrano.app.api.models.Project
import com.lanrano.app.api.models.ProjectState
import com.lanrano.app.ui.getProjectStateStringRes
import com.lanrano.app.ui.misc.DefaultButtonColors
import com.lanrano.app.ui.misc.observeAsState
import com.lanrano.app.ui.misc.OpenDocumentTreeData
import com.lanrano.app.ui.theme.BlueProject
import com.lanrano.app.ui.theme.GreenProgress
import com.lanrano.app.ui.theme.GreenProject
import com.lanrano.app.ui.theme.RedProject
import com.lanrano.app.viewmodel.ProjectProgressViewModel
import kotlin.math.floor

/**
 * Takes the view model as a parameter; the overload at the bottom supplies one from Hilt.
 */
@Composable
fun ProjectProgress(viewModel: ProjectProgressViewModel, project: Project, progress: Int?, updateProject: () -> Unit, setLoading: (Boolean) -> Unit) {
    // Keyed on the loading flag, so it runs on first composition and again on every change, and
    // the caller's loading indicator follows the view model.
    LaunchedEffect(viewModel.loading.value) {
        setLoading(viewModel.loading.value)
    }

    // Only one WorkInfo is used: the unfinished one of the project's uploads, else the first. It is
    // null when there is no LiveData or the list is empty, and the effect then sets nothing.
    val workInfo = viewModel.workInfos.value?.observeAsState()?.value
        ?.let { infos -> infos.firstOrNull { !it.state.isFinished } ?: infos.firstOrNull() }
    // Runs again whenever the selected WorkInfo changes; a null selection reaches the view model
    // as no call at all.
    LaunchedEffect(workInfo) {
        workInfo?.let(viewModel::setWorkInfo)
    }

    // Only the first auto-upload WorkInfo is checked, unlike workInfo above, which looks for an
    // unfinished entry first.
    val autoUploadWorkInfo = viewModel.autoUploadMediaWorkInfos
        .value
        ?.observeAsState()
        ?.value
        ?.firstOrNull()

    // ENQUEUED, BLOCKED and RUNNING count as in progress; finished states, or no WorkInfo at all,
    // count as idle, so the auto-upload button can be enabled again.
    val autoUploadInProgress = autoUploadWorkInfo?.state?.let { state ->
        state == WorkInfo.State.ENQUEUED || state == WorkInfo.State.BLOCKED || state == WorkInfo.State.RUNNING
    } ?: false

    LaunchedEffect(project) {
        viewModel.setProject(project)
    }

    // A null progress is passed on too, so the view model also learns when progress is unknown.
    LaunchedEffect(progress) {
        viewModel.setProgress(progress)
    }

    // The view model raises updateProject; this effect calls the caller's refresh only when the
    // flag is true, then reports it handled through setProjectUpdated.
    LaunchedEffect(viewModel.updateProject.value) {
        if (viewModel.updateProject.value) {
            updateProject()
            viewModel.setProjectUpdated()
        }
    }

    val lifeCycleState = LocalLifecycleOwner.current.lifecycle.observeAsState()
    // On each resume, for example after returning from the folder picker, the saved folder URI and
    // the check for files in that folder are refreshed; other lifecycle events do nothing.
    LaunchedEffect(lifeCycleState.value) {
        if (lifeCycleState.value == Lifecycle.Event.ON_RESUME) {
            viewModel.updatePersistedUploadFolderUri()
            viewModel.updateAutoUploadFolderNotEmpty()
        }
    }

    Column(modifier = Modifier.padding(40.dp)) {
        // The weight makes this scrolling column take the leftover height, so the button row below
        // stays at the bottom of the screen.
        Column(modifier = Modifier
            .weight(weight = 1f, fill = true)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())) {
            // Needs project.state to be non-null, because of the non-null assertion.
            Text(
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                text = stringResource(R.string.project_state) + ": " + stringResource(id = getProjectStateStringRes(project.state!!)),
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
            )

            Spacer(modifier = Modifier.height(16.dp))
            // && binds tighter than ||, so the bar shows while processing with a known progress,
            // or during any upload whatever the project state.
            if (project.state == ProjectState.Processing && progress != null || viewModel.isUploading.value) {
                Row {
                    LinearProgressIndicator(
                        progress = viewModel.progressBar.value,
                        modifier = Modifier
                            .height(24.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .weight(1f),
                        color = GreenProgress,
                        backgroundColor = Color.LightGray
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // progressBar is a 0..1 fraction, as LinearProgressIndicator expects; floor
                    // cuts off the decimals, so 0.456 gives 45.6 and then "45%", and 100% appears
                    // only at exactly 1.0.
                    val progressPercent = floor(viewModel.progressBar.value * 100.0).toInt()
                    Text(
                        text = "$progressPercent%",
                        modifier = Modifier.defaultMinSize(minWidth = 40.dp),
                        textAlign = TextAlign.End
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
            // When an upload progress value exists, it is added in parentheses after the status
            // text.
            val uploadText = if (viewModel.uploadProgress.value != null)
                viewModel.uploadStatus.value + " (" + viewModel.uploadProgress.value + ")"
            else
                viewModel.uploadStatus.value
            // Greyed out when nothing is uploading and the project has no media; null media counts
            // as zero.
            val uploadTextColor = if (!viewModel.isUploading.value && (project.media?.size
                    ?: 0) <= 0) Color.LightGray else Color.Black
            Text(
                text = uploadText,
                color = uploadTextColor,
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.height(16.dp))

            if (viewModel.canRetryUpload.value) {
                Button(onClick = { viewModel.retryUpload() }) {
                    Text(stringResource(R.string.retry_upload))
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Step colours: Failed with null progress turns every step red, and Failed with
            // progress 40 turns steps at 40 or above red. Processing at 40 greys steps above 40
            // and leaves the rest black. Idle greys every step. Any other state leaves them black.
            for (step in viewModel.processingSteps) {
                var color = Color.Black
                if (project.state == ProjectState.Failed) {
                    if (progress == null) {
                        color = Color.Red
                    } else if (progress <= step.progress) {
                        color = Color.Red
                    }
                } else if (project.state == ProjectState.Idle || (project.state == ProjectState.Processing && progress != null && progress < step.progress)) {
                    color = Color.LightGray
                }
                Text(
                    text = step.text,
                    color = color,
                    style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Kept in remember, so the alert's visibility lasts across recompositions but is not
            // saved by the view model.
            var showAutoUploadNotExistAlert by remember { mutableStateOf(false) }
            
            val context = LocalContext.current
            if (showAutoUploadNotExistAlert) {
                AlertDialog(
                    onDismissRequest = { showAutoUploadNotExistAlert = false },
                    confirmButton = { Button(onClick = { showAutoUploadNotExistAlert = false }) { Text("OK") } },
                    title = { Text(stringResource(R.string.error)) },
                    text = { Text(stringResource(R.string.auto_upload_folder_does_not_exist)) }
                )
            }

            // A cancelled pick (null) and a folder that does not match the expected path both show
            // the "does not exist" alert, and in that case nothing is saved or uploaded.
            val launcher = rememberLauncherForActivityResult(OpenDocumentTreeData()) { pickedUri: Uri? ->
                if (pickedUri != null && OpenDocumentTreeData.isSamePath(pickedUri, "Android/data/dji.go.v5/files/DCIM/OriginalFiles/Photo")) {
                    // Permission is taken before the URI is saved and used, so read and write
                    // access lasts past this session when the saved URI is read again on a later
                    // resume.
                    context.contentResolver.takePersistableUriPermission(
                        pickedUri,
                        android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    viewModel.setPersistedUploadFolderUri(pickedUri)
                    viewModel.uploadAutoMediaSaf(pickedUri)
                } else {
                    showAutoUploadNotExistAlert = true
                }
            }

            // If no folder has been saved yet, the file check is skipped so the user can still
            // open the picker. The button is also disabled once the project has media or an
            // orthomosaic URL, or while any upload or processing runs.
            val autoUploadEnabled = !viewModel.isUploading.value &&
                !autoUploadInProgress &&
                project.state != ProjectState.Processing &&
                (viewModel.autoUploadFolderNotEmpty.value || viewModel.persistedUploadFolderUri.value == null) &&
                (project.media?.size ?: 0) == 0 &&
                project.orthomosaicUrl == null
            // With a saved folder the picker is skipped and that folder is uploaded directly;
            // otherwise the picker opens at the fixed path and its result is handled by the
            // launcher callback above.
            CircleButton(
                onClick = {
                    val existing = viewModel.persistedUploadFolderUri.value
                    if (existing == null) {
                        launcher.launch("Android/data/dji.go.v5/files/DCIM/OriginalFiles/Photo")
                    } else {
                        viewModel.uploadAutoMediaSaf(existing)
                    }
                },
                modifier = Modifier.size(74.dp),
                enabled = autoUploadEnabled,
                colors = DefaultButtonColors(BlueProject, Color.White, Color.LightGray, Color.White),
                contentPadding = PaddingValues(0.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_drone_print),
                    contentDescription = stringResource(id = R.string.project_upload_progress_button_text)
                )
            }

            // Building needs at least one media item and no upload or processing in progress.
            val buildEnabled = !viewModel.isUploading.value &&
                project.state != ProjectState.Processing &&
                (project.media?.size ?: 0) > 0
            CircleButton(
                onClick = { viewModel.startProcessing(project.id!!) },
                modifier = Modifier.size(74.dp),
                enabled = buildEnabled,
                colors = DefaultButtonColors(GreenProject, Color.White, Color.LightGray, Color.White),
                contentPadding = PaddingValues(0.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_build),
                    contentDescription = stringResource(id = R.string.project_build_button_text)
                )
            }

            // Stop is available during processing or uploading. It receives the WorkInfo selected
            // above, which may be null.
            val stopEnabled = project.state == ProjectState.Processing || viewModel.isUploading.value
            CircleButton(
                onClick = { viewModel.stop(workInfo, project) },
                modifier = Modifier.size(74.dp),
                enabled = stopEnabled,
                colors = DefaultButtonColors(RedProject, Color.White, Color.LightGray, Color.White),
                contentPadding = PaddingValues(0.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_stop),
                    contentDescription = stringResource(id = R.string.project_stop_button_text)
                )
            }
        }
    }
    // Dismissing the dialog and pressing OK both call clearError, which is what hides this dialog.
    if (viewModel.error.value) {
        AlertDialog(
            onDismissRequest = viewModel::clearError,
            title = { Text(stringResource(R.string.error)) },
            text = { Text(stringResource(R.string.error_message)) },
            buttons = {
                Box(contentAlignment = Alignment.TopStart, modifier = Modifier.padding(8.dp)) {
                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = viewModel::clearError
                    ) { Text(stringResource(R.string.ok)) }
                }
            }
        )
    }
}

/**
 * A circular Material Button with a 2dp ring in the same background colour the button uses for its
 * enabled state, so the ring turns grey along with a disabled button. The padding comes after the
 * border in the modifier chain, so the filled circle sits 4dp inside the ring and leaves a visible
 * gap. All other parameters are passed straight to Button with the same defaults.
 */
@Composable
fun CircleButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .border(2.dp, colors.backgroundColor(enabled).value, CircleShape)
            .padding(4.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = CircleShape,
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * Uses hiltViewModel, so the view model comes from the current ViewModelStoreOwner and keeps its
 * state across recompositions.
 */
@Composable
fun ProjectProgress(project: Project, progress: Int?, updateProject: () -> Unit, setLoading: (Boolean) -> Unit) {
    ProjectProgress(hiltViewModel<ProjectProgressViewModel>(), project, progress, updateProject, setLoading)
}
