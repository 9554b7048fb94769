/*
 * Renders the login_error_dialog_title string resource as a full-width, centered heading.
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
internal fun ProjectMediaErrorTitle() {
    // stringResource resolves against the current locale and configuration, so the wording follows
    // the device language.
    Text(text = stringResource(R.string.login_error_dialog_title), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
}
