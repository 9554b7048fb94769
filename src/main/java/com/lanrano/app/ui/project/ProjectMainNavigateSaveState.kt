/*
 * Sets the pop-up option that saves the state of popped destinations so it can be restored later.
 */
package com.lanrano.app.ui.project

import androidx.navigation.PopUpToBuilder

internal object ProjectMainNavigateSaveState : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.saveState = true
    }
}
