/*
 * Renders the ERROR_OTHER string resource as a single full-width, centered line of text.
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
internal fun ProjectMediaErrorText() {
    // The text only appears centered because fillMaxWidth stretches it; a wrap-content Text would
    // leave TextAlign.Center with no visible effect.
    Text(text = stringResource(R.string.ERROR_OTHER), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
}
