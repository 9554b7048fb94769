/*
 * Exposes a paged project list and a create-project flow as Compose state for the UI. The Pager
 * builds a fresh paging source from the service on each invalidation and keeps a handle to the
 * newest one. createNewProject runs the service call on the IO dispatcher and sets the loading,
 * error and new-id states from the result.
 */
package com.lanrano.app.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.lanrano.app.api.models.ProjectListItem
import com.lanrano.app.api.tools.BadRequestException
import com.lanrano.app.paging.ProjectPagingSource
import com.lanrano.app.services.ProjectService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ProjectsViewModel @Inject constructor(
    private val projectsService: ProjectService?
): ViewModel() {
    /**
     * Replaced each time the Pager calls its factory; it stays null until the flow is first
     * collected.
     */
    private var projectPagingSource: PagingSource<Int, ProjectListItem>? = null

    private val _newProjectDialogShown = mutableStateOf(false)
    val newProjectDialogShown: State<Boolean> = _newProjectDialogShown

    private val _newProjectLoading = mutableStateOf(false)
    val newProjectLoading: State<Boolean> = _newProjectLoading

    private val _createNewProjectError = mutableStateOf(false)
    val createNewProjectError: State<Boolean> = _createNewProjectError

    private val _createNewProjectErrorText: MutableState<String?> = mutableStateOf(null)
    val createNewProjectErrorText: State<String?> = _createNewProjectErrorText

    private val _newProjectId = mutableStateOf<ULong?>(null)
    val newProjectId: State<ULong?> = _newProjectId

    var projectsLoaded: Boolean = true

    /**
     * cachedIn keeps loaded pages in viewModelScope, so re-collecting after a configuration change
     * does not refetch.
     */
    val projects: Flow<PagingData<ProjectListItem>> = Pager(
        config = PagingConfig(
            pageSize = PAGE_SIZE
        ),
        pagingSourceFactory = {
            ProjectPagingSource(projectsService!!, PAGE_SIZE).also {
                projectPagingSource = it
            }
        }
    ).flow.cachedIn(viewModelScope)

    companion object {
        const val PAGE_SIZE = 30
    }

    fun invalidateProjects() {
        // Invalidating makes the Pager build a new source, which reloads from the first page; this
        // does nothing before first collection.
        projectPagingSource?.invalidate()
    }

    fun setNewProjectDialogShown(value: Boolean) {
        _newProjectDialogShown.value = value
    }

    fun createNewProject(name: String) {
        // The previous error state is reset before the call starts, so a stale message never shows
        // beside a new attempt.
        _newProjectLoading.value = true
        _createNewProjectError.value = false
        _createNewProjectErrorText.value = null

        viewModelScope.launch {
            val newProject = withContext(Dispatchers.IO) {
                // runCatching captures any exception, including one raised by the null assertion,
                // as a failed Result.
                runCatching {
                    projectsService!!.createProject(name)
                }
            }

            // fold runs back on viewModelScope's main dispatcher, so the state writes happen off
            // the IO thread.
            newProject.fold(onSuccess = {
                invalidateProjects()
                setNewProjectDialogShown(false)
                _newProjectId.value = it.id
            }, onFailure = {
                _createNewProjectError.value = true
                if (it is BadRequestException) {
                    // Only bad requests get text; for example, messages ["a", "b"] become "a b".
                    // Other failures set the flag but leave the text null.
                    _createNewProjectErrorText.value = it.badRequestResponse.message.joinToString(" ")
                }
            })

            _newProjectLoading.value = false
        }
    }

    fun clearCreateNewProjectError() {
        // Only the flag is cleared; the text stays until the next createNewProject call.
        _createNewProjectError.value = false
    }

    fun resetNewProjectId() {
        // The id stays set until this is called, so the UI should reset it after acting on it.
        _newProjectId.value = null
    }
}
