/*
 * Wraps Compose content in MaterialTheme and picks the dark or light color palette from darkTheme,
 * which defaults to the system setting. Typography comes from Type.kt, and shapes are taken from
 * the enclosing MaterialTheme, so they stay unchanged.
 */
package com.lanrano.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not set here, such as onSurface and onBackground, keep the darkColors defaults.
 */
private val DarkColorPalette = darkColors(
    primary = PictonBlue,
    primaryVariant = CuriousBlue,
    secondary = Color.White,
    background = Cinder,
    surface = Mirage,
    error = Crimson,
    onPrimary = Color.White
)

/**
 * Only primary is overridden, so every other light role keeps the lightColors default.
 */
private val LightColorPalette = lightColors(
    primary = AzureRadiance,
)


val Disabled = StormGrey

@Composable
fun LanranoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),

    content: @Composable() () -> Unit
) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }
    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = MaterialTheme.shapes,
        content = content
    )
}
