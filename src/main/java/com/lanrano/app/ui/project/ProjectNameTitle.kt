/*
 * Shows the project's name as title text, or an empty title while the project is null.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.lanrano.app.api.models.Project

internal class ProjectNameTitle(private val project: Project?) {
    @Composable
    operator fun invoke(): Unit {
        Text(
            text = (project?.name ?: "")
        )
    }
}
