/*
 * Pairs a time of day with a price and a packed ARGB color value.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail

import androidx.annotation.ColorInt

import java.math.BigDecimal

import org.joda.time.LocalTime

data class SelectedAveragePrice(
        val time: LocalTime,
        val price: BigDecimal,
        @ColorInt val color: Int
)
