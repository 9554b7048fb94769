/*
 * Draws the back arrow icon, with the localized back string as the description that screen readers
 * announce.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Composable
internal fun ProjectMainBackIcon() =
    Icon(Icons.Default.ArrowBack, stringResource(R.string.back))
