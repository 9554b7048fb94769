/*
 * Stateless shared callback whose invoke does nothing, for places that require a handler.
 */
package com.lanrano.app.ui.project

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
