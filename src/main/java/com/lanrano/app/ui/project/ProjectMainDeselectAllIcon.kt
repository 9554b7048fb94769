/*
 * Draws a close icon whose content description is the localized deselect_all string, which screen
 * readers announce for it.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Composable
internal fun ProjectMainDeselectAllIcon() =
    Icon(Icons.Default.Close, stringResource(R.string.deselect_all))
