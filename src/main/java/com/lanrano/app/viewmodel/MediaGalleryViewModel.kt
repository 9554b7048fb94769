/*
 * Deletes a list of media items one at a time and reports progress, failure and completion as
 * Compose state. delete clears the error, then calls mediaService.deleteMedia for each item on the
 * IO dispatcher. The first failure sets error, stops the loop and leaves deleteCompleted false.
 * The UI resets these flags with clearLoadError and deleteCompletedConsumed.
 */
package com.lanrano.app.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrano.app.api.models.Media
import com.lanrano.app.services.MediaService
import com.lanrano.app.usecases.UploadMediaUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaGalleryViewModel @Inject constructor(
    private val mediaService: MediaService,
    val uploadMediaUseCase: UploadMediaUseCase
): ViewModel() {

    // errors
    private val _error = mutableStateOf(false)
    val error: State<Boolean> = _error

    // delete
    private val _deleting = mutableStateOf(false)
    val deleting: State<Boolean> = _deleting

    private val _deleteCompleted = mutableStateOf(false)
    val deleteCompleted: State<Boolean> = _deleteCompleted

    fun clearLoadError() {
        _error.value = false
    }

    fun delete(items: List<Media>, projectId: ULong) {
        _error.value = false
        viewModelScope.launch {
            _deleting.value = true

            for (item in items) {
                // runCatching turns any thrown exception into a failed Result, so the loop can
                // stop without crashing the coroutine. Items deleted before the failure stay
                // deleted.
                val result = withContext(Dispatchers.IO) {
                    runCatching { mediaService.deleteMedia(projectId, item.id) }
                }

                if (result.isFailure) {
                    _error.value = true
                    _deleting.value = false
                    return@launch
                }
            }

            _deleteCompleted.value = true
            _deleting.value = false
        }
    }

    fun deleteCompletedConsumed() {
        _deleteCompleted.value = false
    }
}
