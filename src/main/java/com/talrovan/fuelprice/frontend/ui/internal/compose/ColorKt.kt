/*
 * Defines the app's palette as Compose colors, each written as one 32-bit ARGB literal whose top
 * byte is alpha and whose lower three bytes are red, green and blue; ThemeKt builds its two color
 * schemes from some of them.
 */
package com.talrovan.fuelprice.frontend.ui.internal.compose

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

/**
 * Alpha 0x22 is 34 of 255, so this black is about 13% opaque.
 */
val Transparent50 = Color(0x22000000)

val Amber800 = Color(0xFFFF8F00)

val Brown100 = Color(0xFFD7CCC8)

val Brown300 = Color(0xFFA1887F)
val Brown600 = Color(0xFF6D4C41)

val Brown800 = Color(0xFF4E342E)

val Orange700 = Color(0xFFF57C00)
/**
 * Same RGB as Orange700, but alpha 0x11 (17 of 255) makes it about 7% opaque.
 */
val Orange700Transparent = Color(0x11F57C00)

val LightBlue600 = Color(0xFF039BE5)
val LightBlue700 = Color(0xFF0288d1)

/**
 * Alpha 0x11 gives LightBlue700's RGB at about 7% opacity.
 */
val LightBlue700Transparent = Color(0x110288D1)

val Blue100 = Color(0xFFB3E5FC)
val Blue200 = Color(0xFF81D4FA)
val Blue300 = Color(0xFF64B5F6)

val Blue700 = Color(0xFF1976D2)
val Blue800 = Color(0xFF1565C0)

val Blue900 = Color(0xFF1A52CE)

val Blue950 = Color(0xFF103996)

val White = Color(0xFFFFFFFF)
val Gray25 = Color(0xFFF8F8F8)
val Gray100 = Color(0xFFF5F5F5)
val Gray200 = Color(0xFFE1E1E1)

val Gray400 = Color(0xFFBDBDBD)
/**
 * Alpha 0x66 is 102 of 255, so this is Gray400 at 40% opacity.
 */
val Gray400Transparent = Color(0x66BDBDBD)

val Gray500 = Color(0xFF9E9E9E)

val Gray600 = Color(0xFF757575)

val Gray700 = Color(0xFF616161)

val Gray800 = Color(0xFF424242)

val Gray850 = Color(0xFF282828)

val Gray900 = Color(0xFF212121)

val Gray950 = Color(0xFF1A1A1A)

val Red200 = Color(0xFFEF9A9A)

val Red700 = Color(0xFFD50000)

val Red900 = Color(0xFFB71C1C)

val Green700 = Color(0xFF388E3C)

val Green700Transparent = Color(0x11388E3C)
/**
 * Alpha 0x42 (66 of 255) gives Green700 at about 26% opacity, above the 7% of Green700Transparent.
 */
val Green700Ripple = Color(0x42388E3C)

val Green900 = Color(0xFF2E7D32)

val Cyan500 = Color(0xFF71A398)
