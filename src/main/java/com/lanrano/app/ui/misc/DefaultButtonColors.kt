/*
 * Gives Material buttons one colour per enabled state. Each method picks the enabled or the
 * disabled colour and wraps it as State through rememberUpdatedState.
 */
package com.lanrano.app.ui.misc

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * ButtonColors from four fixed colours, like Material's own default button colours.
 */
@Immutable
class DefaultButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color
) : ButtonColors {
    /**
     * rememberUpdatedState keeps one State across recompositions and changes its value only when
     * enabled flips.
     */
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor)

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
}
