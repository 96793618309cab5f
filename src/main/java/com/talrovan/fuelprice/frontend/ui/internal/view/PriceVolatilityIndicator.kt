/*
 * Shows a price volatility rating by moving a guideline inside this layout to a position derived
 * from the rating.
 */
package com.talrovan.fuelprice.frontend.ui.internal.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.Guideline
import com.talrovan.fuelprice.domain.objects.station.PriceVolatility
import com.talrovan.fuelprice.frontend.ui.R

open class PriceVolatilityIndicator : RelativeLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setVolatility(volatility: PriceVolatility) {
        // Scales the rating linearly onto CONSTRAINT_MIN..CONSTRAINT_MAX, e.g. a rating of 0.25
        // gives 0.25 * (2 - 0) + 0 = 0.5 as the guideline percent.
        val constraintProgress = (volatility.rating * (CONSTRAINT_MAX - CONSTRAINT_MIN)) + CONSTRAINT_MIN
        // The guideline is looked up among this layout's views on every call; if no view has that
        // id, the call does nothing.
        findViewById<Guideline>(R.id.priceVolatilityProgress)?.setGuidelinePercent(constraintProgress);
    }

    private companion object {
        private const val CONSTRAINT_MAX = 2f
        private const val CONSTRAINT_MIN = 0f
    }
}
