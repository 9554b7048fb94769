package com.lanrano.app.ui.project

import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * The content is the saving spinner box.
 */
@Composable
internal fun ProjectMainCard() =
    Card(
        elevation = 12.dp,
        content = { ProjectMainLoadingBox() })
