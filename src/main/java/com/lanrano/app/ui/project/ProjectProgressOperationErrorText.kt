/*
 * Renders the operation_error string resource as full-width, center-aligned text.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.lanrano.app.R

@Composable
private fun ProjectProgressOperationErrorText() {
    // fillMaxWidth plus TextAlign.Center keeps a wrapped multi-line message centered line by line
    // across the parent width.
    Text(text = stringResource(R.string.operation_error), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
}
