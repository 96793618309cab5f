/*
 * Builds a charting LineDataSet that plots each price against its last-change time, resolving the
 * title and color resources through a Context.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.pricehistory

import android.content.Context
import androidx.core.content.ContextCompat
import com.talrovan.fuelprice.domain.objects.station.Price
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

class LineDataRes(
    val data: List<Price>,
    val title: Int,
    val color: Int
) {
    fun toLineDataSet(context: Context): LineDataSet {
        // The color is resolved once, and this local shadows the resource-id property.
        val color = ContextCompat.getColor(context, this.color)
        // Each entry first carries its price, which is then replaced by the resolved color
        val entries = data.map {
            // x is the timestamp and y the two-digit price; !! throws if a price lacks a
            // timestamp.
            Entry(it.lastChangeTimeStamp!!.toFloat(), it.priceWithTwoDigits.toFloat(), it)
        }.apply { forEach { it.data = color } }


        return LineDataSet(entries,context.getString(title)).apply {
            this.color = color
        }
    }
}
