/*
 * Draws the pencil edit icon.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable

/**
 * A null content description leaves the icon unannounced by accessibility services.
 */
@Composable
internal fun ProjectMainEditIcon() =
    Icon(Icons.Default.Edit, null)
