/*
 * Holds one composable lambda that renders a sample ProjectItem as a lazy list row and ignores the
 * index it receives.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lanrano.app.api.models.ProjectState
import java.time.OffsetDateTime

@Suppress("ClassName")
object `ComposableSingletons$ProjectItemKt` {

    /**
     * Uses fixed values and an empty trailing lambda.
     */
    internal val previewItem: @Composable LazyItemScope.(Int) -> Unit = {
        ProjectItem("Projekt 1", OffsetDateTime.MAX, ProjectState.Idle) { }
    }

}
