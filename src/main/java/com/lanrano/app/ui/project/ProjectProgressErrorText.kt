/*
 * Renders the ERROR_OTHER string resource as a centered, full-width line of text.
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
internal fun ProjectProgressErrorText() {
    // Width is filled first so that TextAlign.Center centers the line within the parent rather
    // than within the text's own bounds.
    Text(text = stringResource(R.string.ERROR_OTHER), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
}
