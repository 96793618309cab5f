/*
 * Supplies text styling: a Typography that overrides only bodyLarge, keeping Material defaults for
 * other styles, plus a font family from the lcd_ds_digi resource.
 */
package com.talrovan.fuelprice.frontend.ui.internal.compose

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.talrovan.fuelprice.frontend.ui.R

// Set of Material typography styles to start with
val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    )
)

/**
 * Holds one Font with default weight and style, so every weight requested matches this single
 * file.
 */
val LcdFont = FontFamily(
    Font(R.font.lcd_ds_digi)
)
