/*
 * Renders the auto_permission_error_title string resource as text with default styling.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Composable
private fun ProjectProgressPermissionErrorTitle() {
    // Font and color come from the ambient Material text style, since no style arguments are set.
    Text(text = stringResource(R.string.auto_permission_error_title))
}
