package com.lanrano.app.ui.project

import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Content comes from the shared `lambda-11` object value, so every card reuses that same instance.
 */
@Composable
internal fun ProjectMainCard() =
    Card(
        elevation = 12.dp,
        content = `ComposableSingletons$ProjectMainKt`.`lambda-11`)
