package com.lanrano.app.ui.project

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lanrano.app.api.models.Project
import com.lanrano.app.ui.misc.SelectionAction
import com.lanrano.app.ui.misc.SelectionState
import com.lanrano.app.ui.theme.selectBg
import kotlinx.coroutines.CoroutineScope

/**
 * While a selection exists, the selection bar fully replaces the project bar, so registered
 * actions and the sheet menu button are hidden until the selection is cleared.
 */
@ExperimentalMaterialApi
@Composable
fun ProjectTopBar(
    selectionState: MutableState<SelectionState?>,
    selectionAction: MutableState<SelectionAction>,
    project: Project?,
    onBack: (Boolean)->Unit,
    topAppBarActions: SnapshotStateList<@Composable RowScope.() -> Unit>,
    sheetCoroutineScope: CoroutineScope,
    sheetBottomState: ModalBottomSheetState
) {
    // Read once so the null check and the calls below see the same value and the smart cast to
    // non-null holds.
    val selection = selectionState.value
    if (selection != null) {
        TopAppBar(
            title = selectionTitle(selection),
            navigationIcon = selectionNavigation(selectionAction),
            actions = selectionActions(selectionAction, selection),
            backgroundColor = selectBg
        )
    }
    else {
        TopAppBar(
            title = projectTitle(project),
            navigationIcon = projectNavigation(onBack),
            actions = {
            topAppBarActions.forEach { it() }
            IconButton(
                onClick = projectSheetClick(sheetCoroutineScope, sheetBottomState),
                content = projectMenuIcon())
            }
        )
    }
}
