/*
 * Named color constants for the Compose theme; Theme.kt builds its dark and light palettes from
 * some of these values.
 */
package com.lanrano.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each value is a packed ARGB number, and the leading 0xFF alpha byte makes it fully opaque.
 */
val PictonBlue = Color(0xFF33B8E2)
val CuriousBlue = Color(0xFF2A9DBD)
val Cinder = Color(0xFF0F1119)
val Selago = Color(0xFFEDF3FC)
val Mirage = Color(0xFF141B2B)
val StormGrey = Color(0xFF74788D)
val Manatee = Color(0xFF8287A7)
val Crimson = Color(0xFFEA1149)
val AzureRadiance = Color(0xFF0A84FF)

val SelectBg = Color(0xFFF1F5FB)

val GreenProgress = Color(0xFF67AD00)
val GreenProject = Color(0xFF385723)

val BlueProject = Color(0xFF1D3A66)
val RedProject = Color(0xFF670C0B)
