/*
 * Picks one of two Material 3 color schemes from a dark-or-light flag and wraps content in
 * MaterialTheme with the shared Typography. The ThemeViewModel overload only reads isDarkTheme()
 * and passes it on, so both entry points end in the same MaterialTheme call.
 */
package com.talrovan.fuelprice.frontend.ui.internal.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ThemeViewModel

/**
 * Roles not named here keep the darkColorScheme defaults.
 */
private val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = Green700,
    onPrimary = White,
    primaryContainer = Blue200.copy(alpha = 0.7f),
    onPrimaryContainer = Color.Black,

    secondary = Green700,
    onSecondary = White,

    tertiary = Brown300,
    onTertiary = Color.Black,

    background = Gray950,
    surface = Gray850,
)
/**
 * Uses darker Green900 as primary and a 0.75 alpha container, against 0.7 in the dark scheme.
 */
private val LightColorScheme: ColorScheme = lightColorScheme(
    primary = Green900,
    onPrimary = White,
    primaryContainer = Blue200.copy(alpha = 0.75f),
    onPrimaryContainer = Color.Black,

    secondary = Green900,
    onSecondary = White,

    tertiary = Brown100,
    onTertiary = Brown800,

    background = Gray25,
    surface = White,
)

/**
 * isDarkTheme() is read each time this composable runs, not kept.
 */
@Composable
fun SpritpreiseTheme(
    themeViewModel: ThemeViewModel,
    content: @Composable () -> Unit,
) = SpritpreiseTheme(isDarkTheme = themeViewModel.isDarkTheme(), content = content)

/**
 * With no flag given, isDarkTheme defaults to false, which selects LightColorScheme.
 */
@Composable
fun SpritpreiseTheme(
    isDarkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (isDarkTheme) DarkColorScheme else LightColorScheme,
        typography = Typography,
        content = content
    )
}
