/*
 * Holds the selected item count and whether select-all is offered.
 */
package com.lanrano.app.ui.misc

data class SelectionState(
    val count: Int,
    val showSelectAll: Boolean
)
