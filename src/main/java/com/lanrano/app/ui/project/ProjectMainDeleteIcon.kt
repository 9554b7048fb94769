/*
 * Draws the delete icon, with the localized delete string as the description that accessibility
 * services announce.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Composable
internal fun ProjectMainDeleteIcon() =
    Icon(Icons.Default.Delete, stringResource(R.string.delete))
