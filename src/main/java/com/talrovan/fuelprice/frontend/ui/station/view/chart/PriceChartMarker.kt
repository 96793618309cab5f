/*
 * Chart marker that shows the highlighted entry's price and time in a bubble. The bubble and a
 * circle are tinted with the colour stored in the entry's data. refreshContent fills the views for
 * each highlight and calls the base class last, so the marker is measured and laid out again with
 * the new text.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.chart

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talrovan.fuelprice.frontend.control.station.TypefaceFactory
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import java.math.BigDecimal

class PriceChartMarker(context: Context) : MarkerView(context, R.layout.chart_marker_price) {
    init {
        // Shifts the marker left by half its width plus 8 px and up by its height less 42 px,
        // using the size of the inflated layout.
        setOffset(-(width / 2f) - 8f, -height.toFloat() + 42f)
    }

    private val textViewPrice: TextView = findViewById(R.id.textViewPrice)
    private val textViewPriceDate: TextView = findViewById(R.id.textViewPriceDate)
    private val linearLayoutMarkerPrice: LinearLayout = findViewById(R.id.linearLayoutMarkerPrice)
    private val imageViewChartMarkerCircle: ImageView = findViewById(R.id.imageViewChartMarkerCircle)

    /**
     * This second init runs after the property initialisers above it, so textViewPrice is already
     * bound.
     */
    init {
        textViewPrice.typeface = TypefaceFactory.getLCD(context)
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Going through toString gives BigDecimal the float's short decimal form (for example
        // 1.659) rather than its exact binary value.
        textViewPrice.text = FormattingUtils.formatPrice(BigDecimal(e.y.toString()))
        textViewPriceDate.text = FormattingUtils.formatDateTime(e.x.toLong())
        // The entry's data must be a non-null Int colour; any other value makes this cast throw.
        linearLayoutMarkerPrice.backgroundTintList = ColorStateList.valueOf(e.data as Int)
        imageViewChartMarkerCircle.setColorFilter(e.data as Int)

        super.refreshContent(e, highlight)
    }
}
