/*
 * Holds the state for one project screen as Compose State values. It loads, deletes and renames
 * the project through ProjectService on the IO dispatcher, then publishes the results back.
 * loadProject must first be called with an id, because every later call reads cachedProjectId. A
 * loop started at construction checks every 5 seconds and, while the project is Processing,
 * fetches progress. When that progress reaches 100 or reports Failed, the loop reloads the
 * project.
 */
package com.lanrano.app.viewmodel

import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrano.app.api.models.Project
import com.lanrano.app.api.models.ProjectState
import com.lanrano.app.services.ProjectService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectMainViewModel @Inject constructor(
    private val projectsService: ProjectService,
) : ViewModel() {

    /**
     * Set only by loadProject when it is given an id. While it is still null, the !! in each
     * service call throws inside runCatching, and the call takes its failure branch.
     */
    private var cachedProjectId: ULong? = null

    private val _error = mutableStateOf(false)
    val error: State<Boolean> = _error
    private val _loadError = mutableStateOf(false)
    val loadError: State<Boolean> = _loadError
    private val _project = mutableStateOf<Project?>(null)
    val project: State<Project?> = _project
    private val _loading = mutableStateOf(false)
    val loading: State<Boolean> = _loading
    private val _saving = mutableStateOf(false)
    val saving: State<Boolean> = _saving
    private val _goBack = mutableStateOf(false)
    val goBack: State<Boolean> = _goBack

    private val _projectProgress = mutableStateOf<Int?>(null)
    val projectProgress: State<Int?> = _projectProgress

    private val _renameDialogShown = mutableStateOf(false)
    val renameDialogShown: State<Boolean> = _renameDialogShown
    private val _renameLoading = mutableStateOf(false)
    val renameLoading: State<Boolean> = _renameLoading

    init {
        // Poll the progress every 5 seconds while the project is processing
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled when the ViewModel is cleared. Passing true
            // lets a finished or failed job trigger a full reload of the project.
            while (true) {
                if (_project.value != null) {
                    if (_project.value!!.state == ProjectState.Processing) {
                        loadProgress(true)
                    }
                }

                delay(5000)
            }
        }
    }

    fun loadProject(id: String? = null) {
        if (id != null) {
            // toULong throws on non-numeric or negative text, and this happens before the
            // coroutine starts, so the exception reaches the caller.
            cachedProjectId = id.toULong()
        }
        // Clears the percent from any earlier load so a stale value is not shown while fetching.
        _projectProgress.value = null
        viewModelScope.launch {
            _loading.value = true
            _loadError.value = false

            val result = withContext(Dispatchers.IO) { runCatching {
                projectsService.getProject(cachedProjectId!!)
            } }
            result.onSuccess {
                _project.value = it

                // Passes false so that a job already at 100 does not call loadProject again from
                // inside loadProject. Later reloads are left to the polling loop.
                if (it.state == ProjectState.Processing || it.state == ProjectState.Failed) {
                    loadProgress(false)
                }
            }.onFailure {
                _project.value = null
                _loadError.value = true
                _project.value = null
            }

            _loading.value = false
        }
    }

    fun delete() {
        _error.value = false
        viewModelScope.launch {
            _saving.value = true
            val result = withContext(Dispatchers.IO) { runCatching {
                projectsService.deleteProject(cachedProjectId!!)
            } }
            // goBack is only ever set to true here, signalling the screen to leave after a
            // successful delete.
            if (result.isSuccess) {
                _goBack.value = true
            } else {
                _error.value = true
            }
            _saving.value = false
        }
    }

    fun setSaving(value: Boolean) {
        _saving.value = value
    }

    fun clearError() {
        _error.value = false
    }

    /**
     * Example: a poll returns percent 100, so loadProject is launched, which fetches the project
     * afresh. The progress is then cleared so the screen stops showing a bar.
     */
    private suspend fun loadProgress(reloadProjectIfNotRunning: Boolean) {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                projectsService.getProgress(cachedProjectId!!)
            }
        }

        result.onSuccess {
            withContext(Dispatchers.Main) {
                _projectProgress.value = it.percent
                if (it.percent == 100) {
                    if (reloadProjectIfNotRunning) {
                        loadProject()
                    }
                    _projectProgress.value = null
                } else if (it.projectState == ProjectState.Failed) {
                    if (reloadProjectIfNotRunning) {
                        loadProject()
                    }
                }
            }
        }.onFailure {
            // A failed progress fetch is only logged, so the last known percent stays on screen.
            Log.e("PMVM", it.message ?: "")
        }
    }

    fun setRenameProjectDialogShown(value: Boolean) {
        _renameDialogShown.value = value
    }

    fun renameProject(name: String) {
        _renameLoading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    projectsService.renameProject(cachedProjectId!!, name)
                }
            }
            result.onSuccess {
                _project.value = it
                _renameDialogShown.value = false
                _renameLoading.value = false
            }.onFailure {
                _renameDialogShown.value = false
                _error.value = true
            }
            // Runs after either branch, so the spinner also stops on failure, while the error flag
            // stays set until clearError.
            _renameLoading.value = false
        }
    }

    companion object {
        const val FAILED_URIS = "failed_uris"
    }
}
