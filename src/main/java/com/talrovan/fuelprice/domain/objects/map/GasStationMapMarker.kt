/*
 * Pairs a station with its price grade and two marker bitmaps, and stacks markers by price through
 * zIndex.
 */
package com.talrovan.fuelprice.domain.objects.map

import android.graphics.Bitmap

import com.talrovan.fuelprice.domain.objects.station.GasStation

data class GasStationMapMarker(
    val gasStation: GasStation,
    val priceGrade: PriceGrade,
    val fullBitmap: Bitmap,
    val circleBitmap: Bitmap
) {
    /**
     * Cheaper open stations draw on top: a price of 1.50 gives -1.5, which sits above 1.80 at
     * -1.8.
     */
    val zIndex: Float
        get() {
            val price = gasStation.mainPrice?.value?.toFloat()
            return if (gasStation.isOpen && price != null) {
                -price
            } else {
                // Closed or unpriced stations sit below every priced open station.
                -Float.MAX_VALUE
            }
        }

    enum class PriceGrade {
        GREEN,
        YELLOW,
        RED,
        GRAY
    }
}
