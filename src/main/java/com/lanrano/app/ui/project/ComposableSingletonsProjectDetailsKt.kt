/*
 * Holds one composable lambda that draws the launch icon, using the localized open_coordinate
 * string as its accessibility description.
 */
package com.lanrano.app.ui.project

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Launch
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrano.app.R

@Suppress("ClassName")
object `ComposableSingletons$ProjectDetailsKt` {

    /**
     * Kept as an object field, so every caller reuses the same lambda instance.
     */
    internal val openCoordinateIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Launch, stringResource(R.string.open_coordinate))
    }

}
