/*
 * Darkens drawables when the dark theme is active by attaching a colour-matrix filter that shifts
 * red, green and blue by the same amount.
 */
package com.talrovan.fuelprice.frontend.control.services

import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable

import com.talrovan.fuelprice.domain.objects.Theme

/**
 * Optimizes images for the current theme.
 */
class ImagePostProcessingService(private val themeService: ThemeService) {

    fun optimize(input: Drawable): Drawable =
        input.apply {
            if (themeService.theme === Theme.DARK) {
                colorFilter = createBrightnessFilter(-75)
            }
        }

    /**
     * The last column adds brightnessChange to each colour channel while alpha is left unchanged,
     * so with -75 a channel value of 200 becomes 125.
     */
    private fun createBrightnessFilter(brightnessChange: Int): ColorFilter {
        val brightnessMatrix = ColorMatrix().apply {
            set(
                floatArrayOf(
                    1f, 0f, 0f, 0f, brightnessChange.toFloat(),
                    0f, 1f, 0f, 0f, brightnessChange.toFloat(),
                    0f, 0f, 1f, 0f, brightnessChange.toFloat(),
                    0f, 0f, 0f, 1f, 0f
                )
            )
        }
        return ColorMatrixColorFilter(ColorMatrix(brightnessMatrix))
    }
}
