/*
 * Draws a white back-arrow icon button; tapping it forwards to the onBack callback given at
 * construction.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class BackButton(private val onBack : (Boolean)->Any) {
    @Composable
    operator fun invoke(): Unit {
        // Always passes false to onBack, and whatever onBack returns is discarded.
        IconButton(onClick = { onBack(false) }) {
            Icon(Icons.Filled.ArrowBack, "Назад", tint = Color.White)
        }
    }
}
