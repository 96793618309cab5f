/*
 * Maps an axis value to a label by index: 2.7 truncates to 2, negatives clamp to the first label
 * and values past the end clamp to the last.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.chart

import com.github.mikephil.charting.formatter.ValueFormatter

class IndexValueFormatter(private val labels: List<String>): ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val index = when {
            value < 0 -> 0
            value > labels.size - 1 -> labels.size -1
            else -> value.toInt()
        }

        return labels[index]
    }
}
