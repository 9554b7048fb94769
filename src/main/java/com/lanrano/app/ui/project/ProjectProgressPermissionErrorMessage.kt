/*
 * Renders the auto_permission_error_message string resource as text with default styling and
 * width.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Composable
private fun ProjectProgressPermissionErrorMessage() {
    // No modifier is passed, so the text takes only the width its content needs.
    Text(text = stringResource(R.string.auto_permission_error_message))
}
