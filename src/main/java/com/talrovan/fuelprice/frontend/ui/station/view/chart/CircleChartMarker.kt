/*
 * Chart marker that draws a circle image centred on the highlighted point and tinted with the
 * colour carried in the entry's data.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.chart

import android.content.Context
import android.widget.ImageView
import com.talrovan.fuelprice.frontend.ui.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

class CircleChartMarker(context: Context) : MarkerView(context, R.layout.chart_marker_circle) {
    init {
        // Negative half width and half height move the marker's top-left corner so that its centre
        // sits on the point.
        setOffset(-(width / 2f), -(height / 2f))
    }

    private val imageViewChartMarkerCircle: ImageView = findViewById(R.id.imageViewChartMarkerCircle)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val data = e?.data
        // Entries whose data is not an Int keep the previous tint.
        if (data is Int) {
            imageViewChartMarkerCircle.setColorFilter(data)
        }
    }
}
