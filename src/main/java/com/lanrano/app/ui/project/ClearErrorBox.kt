/*
 * Draws a padded, full-width button that clears the view model error when pressed. The button's
 * label comes from ProjectProgressOkText, and its click goes through a ClearErrorButtonAction.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanrano.app.viewmodel.ProjectMainViewModel

class ClearErrorBox(val viewModel: ProjectMainViewModel)
{
    @Composable
    operator fun invoke() {
        // Padding of 8 dp keeps the button off the container edges.
        Box(modifier = Modifier.padding(8.dp), contentAlignment = Alignment.TopStart) {
            // A new handler instance is built on each recomposition; it only forwards to
            // clearError.
            Button(modifier = Modifier.fillMaxWidth(), onClick = ClearErrorButtonAction(viewModel)
            ) { ProjectProgressOkText() }
        }
    }
}
