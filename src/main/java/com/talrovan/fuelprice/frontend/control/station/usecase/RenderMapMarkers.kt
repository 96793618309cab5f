/*
 * Builds a map marker for each gas station, holding the station, its price grade, a flag bitmap
 * and a circle bitmap. One best price is found for all stations and the user position, then each
 * station is graded against it and rendered, all on the IO dispatcher.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import android.graphics.Bitmap
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker
import com.talrovan.fuelprice.domain.objects.station.GasStation
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenderMapMarkers(
    private val findBestPrice: FindBestPrice,
    private val getPriceGrade: GetPriceGrade,
    private val renderMapMarker: RenderMapMarker
) {

    suspend operator fun invoke(stations: List<GasStation>, userPosition: Location) : List<GasStationMapMarker> = withContext(Dispatchers.IO) {

        val markers: MutableList<GasStationMapMarker> = LinkedList()
        // Computed once before the loop, so every station is graded against the same reference
        // price.
        val bestPrice = findBestPrice(stations, userPosition, 7500)
        val circleMarkers = mutableMapOf<GasStationMapMarker.PriceGrade, Bitmap>()

        for (station in stations) {

            // The main price is nullable and is passed as is, so how a missing price is graded
            // depends on getPriceGrade.
            val priceGrade = getPriceGrade(station, bestPrice, station.mainPrice?.value)
            val bitmapFlagMarker = renderMapMarker.renderFlagMarker(station, priceGrade)

            // Circle markers only depend on the grade, so render each one once
            val bitmapCircleMarker = circleMarkers.getOrPut(priceGrade) {
                renderMapMarker.renderCircleMarker(priceGrade)
            }

            markers.add(
                GasStationMapMarker(station, priceGrade, bitmapFlagMarker, bitmapCircleMarker)
            )
        }

        // Markers keep the input order of the stations, and an empty station list gives an empty
        // marker list.
        return@withContext markers
    }

}
