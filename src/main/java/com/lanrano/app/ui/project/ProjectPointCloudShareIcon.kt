/*
 * Shows the standard filled Share glyph, labelled with the share string for accessibility.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Composable
internal fun ProjectPointCloudShareIcon() {
    // Uses the same icon and label as ProjectOrthomosaicShareIcon, so both share actions look and
    // read the same to screen readers.
    Icon(imageVector = Icons.Filled.Share, contentDescription = stringResource(R.string.share))
}
