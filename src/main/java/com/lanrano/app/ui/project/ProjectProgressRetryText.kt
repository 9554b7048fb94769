/*
 * Renders the retry string resource as text inside a Row scope.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Composable
private fun RowScope.ProjectProgressRetryText() {
    Text(text = stringResource(R.string.retry))
}
