/*
 * Replaces the shared top app bar action list with a new collection. It clears the list first so
 * earlier actions never remain. An empty collection leaves the bar with no actions.
 */
package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class ProjectMainSetTopAppBarActions(
    private val topAppBarActions: SnapshotStateList<@Composable() (RowScope.() -> Unit)>
) : (Collection<@Composable() (RowScope.() -> Unit)>) -> Unit {
    override fun invoke(actions: Collection<@Composable() (RowScope.() -> Unit)>) {
        topAppBarActions.clear()
        if (actions.isNotEmpty()) {
            topAppBarActions.addAll(actions)
        }
    }
}
