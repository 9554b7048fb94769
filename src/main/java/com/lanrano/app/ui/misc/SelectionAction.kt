package com.lanrano.app.ui.misc

/**
 * Every flag defaults to false, so callers set only the requested action.
 */
data class SelectionAction(
    val delete: Boolean = false,
    val selectAll: Boolean = false,
    val deSelectAll: Boolean = false,
)
