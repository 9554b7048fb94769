package com.lanrano.app.ui.misc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Every flag defaults to false, so callers set only the requested action.
 */
data class SelectionAction(
    val delete: Boolean = false,
    val selectAll: Boolean = false,
    val deSelectAll: Boolean = false,
)

/**
 * One button of the top app bar's action row.
 */
typealias SelectionActionButton = @Composable RowScope.() -> Unit
