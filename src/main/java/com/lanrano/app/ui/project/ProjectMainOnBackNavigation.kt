/*
 * Navigation option that pops back to the mainroot route and keeps that destination on the stack.
 */
package com.lanrano.app.ui.project

import androidx.navigation.NavOptionsBuilder

internal object ProjectMainOnBackNavigation : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("mainroot")
    }
}
