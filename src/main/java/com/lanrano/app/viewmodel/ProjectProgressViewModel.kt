/*
 * Drives a project's upload and processing progress screen by exposing Compose State values.
 * setProject must run first: it stores the project and hands out WorkManager LiveData for the
 * project's unique upload work and for the auto-upload tag. setWorkInfo turns each WorkInfo it
 * receives into a progress string, a bar fraction, a status text, a retry flag and an
 * updateProject signal, which setProjectUpdated clears. Folder helpers find a persisted
 * document-tree grant, list the tree's children and pass them to UploadMediaUseCase.
 * startProcessing and stop call ProjectService on the IO dispatcher and report through loading and
 * error.
 */
package com.lanrano.app.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lanrano.app.R
import com.lanrano.app.api.models.Project
import com.lanrano.app.services.ProjectService
import com.lanrano.app.usecases.UploadMediaUseCase
import com.lanrano.app.utils.loadUrisFromFile
import com.lanrano.app.workers.UploadMediaWorker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectProgressViewModel @Inject constructor(
  private val projectsService: ProjectService,
  private val uploadMediaUseCase: UploadMediaUseCase,
  private val app: Application,
  private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(app) {

  private val workManager = WorkManager.getInstance(app.applicationContext)

  /**
   * Only setProject assigns this. retryUpload and uploadAutoMediaSaf force-unwrap it, so they
   * throw if called before setProject.
   */
  var _project: Project? = null
  /**
   * Holds the previous WorkInfo so setWorkInfo can detect state transitions, and so a later
   * setProject can replay the last known state.
   */
  var lastWorkInfo: WorkInfo? = null

  private val _error = mutableStateOf<Boolean>(false)
  val error: State<Boolean> = _error

  private val _loading = mutableStateOf<Boolean>(false)
  val loading: State<Boolean> = _loading

  /**
   * Holds a LiveData rather than values, and stays null until the coroutine in setProject has run.
   */
  private val _workInfos = mutableStateOf<LiveData<MutableList<WorkInfo>>?>(null)
  val workInfos: State<LiveData<MutableList<WorkInfo>>?> = _workInfos

  private val _autoUploadMediaWorkInfos = mutableStateOf<LiveData<MutableList<WorkInfo>>?>(null)
  val autoUploadMediaWorkInfos: State<LiveData<MutableList<WorkInfo>>?> = _autoUploadMediaWorkInfos

  private val _uploadProgress = mutableStateOf<String?>(null)
  val uploadProgress: State<String?> = _uploadProgress

  private val _uploadStatus = mutableStateOf<String>(app.getString(R.string.upload))
  val uploadStatus: State<String> = _uploadStatus

  private val _progressBar = mutableStateOf<Float>(0f)
  val progressBar: State<Float> = _progressBar

  private val _updateProject = mutableStateOf<Boolean>(false)
  val updateProject: State<Boolean> = _updateProject

  private val _canRetryUpload = mutableStateOf<Boolean>(false)
  val canRetryUpload: State<Boolean> = _canRetryUpload

  private val _persistedUploadFolderUri = mutableStateOf<Uri?>(null)
  val persistedUploadFolderUri: State<Uri?> = _persistedUploadFolderUri

  private val _autoUploadFolderNotEmpty = mutableStateOf<Boolean>(false)
  val autoUploadFolderNotEmpty: State<Boolean> = _autoUploadFolderNotEmpty

  private val _isUploading = mutableStateOf<Boolean>(false)
  val isUploading: State<Boolean> = _isUploading

  fun setProject(project: Project) {
    _project = project

    viewModelScope.launch {
      // The unique work name is keyed by project id, and stop cancels by the same name. The id is
      // force-unwrapped, so a project without an id throws here.
      _workInfos.value = workManager.getWorkInfosForUniqueWorkLiveData("uploadMedia-${project.id!!}")
      _autoUploadMediaWorkInfos.value = workManager.getWorkInfosByTagLiveData(UploadMediaUseCase.AUTO_UPLOAD_MEDIA_WORKER)
    }

    // Uses whatever folder is persisted at this moment, which gives false if none has been set
    // yet.
    updateAutoUploadFolderNotEmpty()

    if (lastWorkInfo == null) {
      // Before any work has been seen, all existing media show as done: 12 media gives "12/12".
      // Zero or null media leaves the progress text unchanged.
      _project?.media?.count()?.takeIf { it > 0 }?.let { count ->
        _uploadProgress.value = "$count/$count"
      }
    } else {
      setWorkInfo(lastWorkInfo!!)
    }
  }

  fun updatePersistedUploadFolderUri() {
    // Look for a persisted grant on the drone app's photo folder
    val folderUri = app.contentResolver.persistedUriPermissions.firstOrNull {
      // The URI string is decoded before matching because tree URIs percent-encode their slashes.
      // Only the first matching grant is used.
      Uri.decode(it.uri.toString()).endsWith("Android/data/dji.go.v5/files/DCIM/OriginalFiles/Photo")
    }?.uri

    // With no matching grant, the persisted folder state is left as it was.
    if (folderUri != null) {
      val documentFile = DocumentFile.fromTreeUri(app, folderUri)
      if (documentFile != null && documentFile.exists()) {
        _persistedUploadFolderUri.value = folderUri
      } else {
        // The folder no longer exists, so the grant is released with both flags. The state is
        // cleared and the non-empty flag is recomputed, which yields false.
        app.contentResolver.releasePersistableUriPermission(folderUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        _persistedUploadFolderUri.value = null
        updateAutoUploadFolderNotEmpty()
      }
    }
  }

  fun updateAutoUploadFolderNotEmpty() {
    val documentFile = _persistedUploadFolderUri.value

    // Queries the folder's children on the calling thread each time this runs.
    if (documentFile != null) {
      val folderUris = getComponentUrisInDirectory(documentFile)
      _autoUploadFolderNotEmpty.value = folderUris.isNotEmpty()
    } else {
      _autoUploadFolderNotEmpty.value = false
    }
  }

  fun retryUpload() {
    // failed_uris is written only by setWorkInfo when the work fails. If it is absent, nothing is
    // retried. A retry keeps the files and does not start processing.
    savedStateHandle.get<List<Uri>>("failed_uris")?.let {
      uploadMediaUseCase.invoke(it, deleteAfterUpload = false, startProcessingAfterUpload = false, project = _project!!)
    }
  }

  fun clearError() {
    _error.value = false
  }

  fun setWorkInfo(workInfo: WorkInfo) {
    val context = app.applicationContext
    // This is the count of media already on the project, used as an offset for the worker's
    // counts.
    val failedCount = _project?.media?.count() ?: 0

    if (workInfo.state == WorkInfo.State.RUNNING || workInfo.state == WorkInfo.State.BLOCKED) {
      _progressBar.value = workInfo.progress.getInt(UploadMediaWorker.ITEM_PERCENT, 0).toFloat() / 100
      _uploadStatus.value = context.getString(R.string.upload)
      val current = workInfo.progress.getInt(UploadMediaWorker.PROGRESS_CURRENT, 0)
      val total = workInfo.progress.getInt(UploadMediaWorker.PROGRESS_TOTAL, 0)
      // With 10 project media and a worker report of current 3 and total 5, this shows "13/15". An
      // ITEM_PERCENT of 45 gives a bar of 0.45.
      _uploadProgress.value = "${current + failedCount}/${total + failedCount}"
      _canRetryUpload.value = false
      _isUploading.value = true
    } else {
      _progressBar.value = 0f
      _uploadProgress.value = if (failedCount > 0) "$failedCount/$failedCount" else null
      // ENQUEUED still counts as uploading, even though the bar is reset.
      _isUploading.value = workInfo.state == WorkInfo.State.ENQUEUED

      if (workInfo.state == WorkInfo.State.FAILED) {
        // Refresh the project only when the work has just turned to failed
        if (lastWorkInfo?.state != null && lastWorkInfo?.state != WorkInfo.State.FAILED) {
          _updateProject.value = true
        }

        var status = context.getString(R.string.upload_error)
        var canRetry = false
        val failedUrisFileLocation = workInfo.outputData.getString(UploadMediaWorker.FAILED_URIS_FILE)
        val startProcessingAfterUpload = workInfo.outputData.getBoolean(UploadMediaWorker.START_PROCESSING_AFTER_UPLOAD, false)

        // Retry is offered only when the worker wrote a failed-URIs file and was not set to start
        // processing afterwards. The URIs are kept in SavedStateHandle for retryUpload.
        if(failedUrisFileLocation != null && !startProcessingAfterUpload) {
          val failedUris = loadUrisFromFile(context, failedUrisFileLocation)
          savedStateHandle["failed_uris"] = failedUris
          // With 4 failed URIs, the status becomes the error text, then " - 4 ", then the template
          // text.
          status += " - ${failedUris.count()} ${app.applicationContext.getString(R.string.upload_error_template)}"
          canRetry = true
        }

        _uploadStatus.value = status
        _canRetryUpload.value = canRetry
      } else {
        // Refreshes the project only on a transition into SUCCEEDED or CANCELLED from a different
        // known state.
        if (lastWorkInfo?.state != null && lastWorkInfo?.state != workInfo.state) {
          if (listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.CANCELLED).contains(workInfo.state)) {
            _updateProject.value = true
          }
        }

        _uploadStatus.value = if (workInfo.state == WorkInfo.State.ENQUEUED) context.getString(R.string.upload_waiting) else context.getString(R.string.upload)
        _canRetryUpload.value = false
      }
    }

    lastWorkInfo = workInfo
  }

  fun startProcessing(projectId: ULong) {
    // The error is reset before launching. loading stays true for the whole call, and any
    // exception from the service is caught by runCatching and shows as error.
    _error.value = false
    viewModelScope.launch {
      _loading.value = true
      val result = withContext(Dispatchers.IO) {
        runCatching {
          projectsService.startProcessing(projectId)
        }
      }
      if (result.isSuccess) {
        _updateProject.value = true
      } else {
        _error.value = true
      }
      _loading.value = false
    }
  }

  fun stop(workInfo: WorkInfo?, project: Project) {
    // Active upload states cancel only the upload work. Any other state, including a null
    // workInfo, asks the server to stop processing instead.
    if (workInfo?.state == WorkInfo.State.ENQUEUED || workInfo?.state == WorkInfo.State.BLOCKED || workInfo?.state == WorkInfo.State.RUNNING) {
      workManager.cancelUniqueWork("uploadMedia-${project.id}")
    } else {
      _error.value = false
      viewModelScope.launch {
        _loading.value = true
        val result = withContext(Dispatchers.IO) {
          runCatching {
            projectsService.stopProcessing(project.id!!)
          }
        }
        if (result.isSuccess) {
          _updateProject.value = true
        } else {
          _error.value = true
        }
        _loading.value = false
      }
    }
  }

  fun setProjectUpdated() {
    _updateProject.value = false
  }

  fun setProgress(progress: Int?) {
    // A null progress is ignored, and 50 becomes a bar of 0.5.
    if (progress != null) {
      _progressBar.value = progress.toFloat() / 100
    }
  }

  fun uploadAutoMediaSaf(folderUri: Uri) {
    val uris = getComponentUrisInDirectory(folderUri)
    // An empty folder enqueues nothing. Otherwise the auto upload deletes the files after upload
    // and starts processing.
    if(uris.isNotEmpty()) {
      uploadMediaUseCase.invoke(uris, deleteAfterUpload = true, startProcessingAfterUpload = true, project = _project!!)
    }
  }

  private fun getComponentUrisInDirectory(folderUri: Uri): List<Uri> {
    // Lists only the direct children of the tree root, without recursion, and queries only the
    // document ID column. A null cursor yields an empty list.
    val rootUri = DocumentsContract.buildChildDocumentsUriUsingTree(folderUri, DocumentsContract.getTreeDocumentId(folderUri))
    val cursor = app.contentResolver.query(rootUri, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID),  null, null, null)
    return mutableListOf<Uri>().apply {
      cursor?.let {
        while (it.moveToNext()) {
          val documentId = it.getString(0)
          add(DocumentsContract.buildDocumentUriUsingTree(folderUri, documentId))
        }
        it.close()
      }
    }
  }

  fun setPersistedUploadFolderUri(folderUri: Uri) {
    // Does not check that the folder exists and does not recompute autoUploadFolderNotEmpty.
    _persistedUploadFolderUri.value = folderUri
  }

  class ProcessingStep(val text: String, val progress: Int) {
  }

  /**
   * Progress thresholds rise from 0 to 97 in array order, each paired with its step label.
   */
  val processingSteps = arrayOf(
    ProcessingStep("A feldolgozás engedélyezése", 0),
    ProcessingStep("Fényképek betöltése", 3),
    ProcessingStep("Fényképek igazítása", 5),
    ProcessingStep("Kamerák optimalizálása", 10),
    ProcessingStep("Mélységtérkép készítése", 20),
    ProcessingStep("Pontfelhő készítése", 30),
    ProcessingStep("Pontfelhő exportálása", 40),
    ProcessingStep("Pontfelhő konvertálása", 50),
    ProcessingStep("Digitális magasságmodell készítése", 70),
    ProcessingStep("Ortomozaik készítése", 80),
    ProcessingStep("Kamerák exportálása", 97)
  )
}
