/*
 * Shows the localized delete string as plain text with default styling.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Composable
internal fun ProjectMainDeleteText() =
    Text(stringResource(R.string.delete))
