/*
 * Renders the ok string resource as plain text for a Row's content.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Composable
internal fun RowScope.ProjectProgressOkText() {
    Text(text = stringResource(R.string.ok))
}
