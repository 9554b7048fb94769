/*
 * Builds a suspend block that empties the shared list of top app bar actions when run in a
 * coroutine.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

fun clearTopAppBarActions(
    topAppBarActions: SnapshotStateList<@Composable RowScope.() -> Unit>
): suspend CoroutineScope.() -> Unit = {
    topAppBarActions.clear()
}
