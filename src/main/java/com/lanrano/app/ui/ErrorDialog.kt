/*
 * Shows a modal error dialog titled "Error" with one full-width Ok button. Tapping the button and
 * dismissing the dialog any other way both call the same onDismissRequest callback, so the caller
 * handles both in one place.
 */
package com.lanrano.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanrano.app.R

/**
 * When createErrorText is null, the body falls back to the ERROR_OTHER string resource, so callers
 * can pass null for an unspecified error; the message is centred across the full width.
 */
@Composable
fun ErrorDialog(createErrorText: String?, onDismissRequest: () -> Unit) = AlertDialog(
        onDismissRequest = onDismissRequest,
        buttons = {
            Box(modifier = Modifier.padding(8.dp), contentAlignment = Alignment.TopStart) {
                Button(onClick = onDismissRequest, modifier = Modifier.fillMaxWidth(), content = { Text(text = "Ok") })
            }
        },
        title = { Text(text = "Error") },
        text = {
            Text(text = createErrorText ?: stringResource(R.string.ERROR_OTHER), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        }
)
