/*
 * Draws the select-all icon, with the localized select_all string as the content description that
 * accessibility services read.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Composable
internal fun ProjectMainSelectAllIcon() =
    Icon(Icons.Default.SelectAll, stringResource(R.string.select_all))
