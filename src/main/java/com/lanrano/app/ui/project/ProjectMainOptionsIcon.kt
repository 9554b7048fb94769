package com.lanrano.app.ui.project

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

/**
 * Draws a settings gear icon, with the localized options string as the description that
 * accessibility services announce.
 */
@Composable
internal fun ProjectMainOptionsIcon() =
    Icon(Icons.Default.Settings, stringResource(R.string.options))
