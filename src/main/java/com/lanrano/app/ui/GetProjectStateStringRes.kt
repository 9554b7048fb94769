/*
 * Maps each ProjectState to the string resource id for its label; the when has no else branch, so
 * every new state needs its own branch.
 */
package com.lanrano.app.ui

import com.lanrano.app.R
import com.lanrano.app.api.models.ProjectState

fun getProjectStateStringRes(state: ProjectState) =
    when (state) {
        ProjectState.Idle -> R.string.project_state_idle
        ProjectState.Finished -> R.string.project_state_finished
        ProjectState.Processing -> R.string.project_state_processing
        ProjectState.Failed -> R.string.project_state_failed
    }
