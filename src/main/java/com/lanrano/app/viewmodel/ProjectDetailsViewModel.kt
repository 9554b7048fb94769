/*
 * Exposes the injected file-size and duration formatting use cases as public properties, so
 * callers reach them through this ViewModel. It keeps no state of its own.
 */
package com.lanrano.app.viewmodel

import androidx.lifecycle.ViewModel
import com.lanrano.app.usecases.FormatDurationUseCase
import com.lanrano.app.usecases.FormatFileSizeUseCase
import javax.inject.Inject

class ProjectDetailsViewModel @Inject constructor(
    formatFileSizeUseCase: FormatFileSizeUseCase,
    formatDurationUseCase: FormatDurationUseCase
): ViewModel() {
    val formatFileSizeUseCase = formatFileSizeUseCase
    val formatDurationUseCase = formatDurationUseCase
}
