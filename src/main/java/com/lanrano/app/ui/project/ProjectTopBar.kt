/*
 * Chooses between two top app bars from the current selection state. With a selection it shows a
 * count, a select-mode button and the selection actions. Otherwise it shows the project bar with a
 * back button, the shared extra actions and an options button that opens the bottom sheet.
 */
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
import com.lanrano.app.ui.theme.SelectBg
import kotlinx.coroutines.CoroutineScope

@ExperimentalMaterialApi
@Composable
fun ProjectTopBar(
    selectionState: MutableState<SelectionState?>,
    selectionAction: MutableState<SelectionAction>,
    project: Project?,
    onBack: (Boolean)->Any,
    topAppBarActions: SnapshotStateList<@Composable RowScope.() -> Unit>,
    sheetCoroutineScope: CoroutineScope,
    sheetBottomState: ModalBottomSheetState
) {
    // Because this is a MutableState, setting it elsewhere recomposes this bar and swaps the
    // variant.
    val selection = selectionState.value
    if (selection != null) {
        TopAppBar(
            title = { SelectionCountLabel(selection)() },
            navigationIcon = { SelectModeButton(selectionAction)() },
            actions = { with(SelectionActions(selectionAction, selection)) { invoke() } },
            backgroundColor = SelectBg
        )
    }
    else {
        // Actions that other screens put into topAppBarActions come first, in list order, and the
        // options button follows them.
        TopAppBar(
            title = { ProjectNameTitle(project)() },
            navigationIcon = { BackButton(onBack)() },
            actions = {
            topAppBarActions.forEach { it() }
            IconButton(
                onClick = ShowSheetAction(sheetCoroutineScope, sheetBottomState),
                content = { ProjectMainOptionsIcon() })
            }
        )
    }
}
