/*
 * Renders a circular progress spinner inside a box padded by 30dp on every side.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ProjectMainLoadingBox() =
    Box(
        modifier = Modifier.padding(30.dp),
        contentAlignment = Alignment.TopStart) {
        // The spinner's own Center alignment overrides the box's TopStart default, so it sits in
        // the middle of the padded area.
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center))
    }
