/*
 * Shows the localized retry string as plain text.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

/**
 * As a RowScope extension, it can only be called inside row content, such as a button's.
 */
@Composable
internal fun RowScope.ProjectMainRetryText() {
    Text(stringResource(R.string.retry))
}
