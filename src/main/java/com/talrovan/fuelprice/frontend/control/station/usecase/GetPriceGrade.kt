/*
 * Grades a station's price against the best price in the area to pick a map marker colour.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker
import com.talrovan.fuelprice.domain.objects.station.GasStation
import java.math.BigDecimal

class GetPriceGrade {

    operator fun invoke(
            station: GasStation,
            bestPrice: BigDecimal,
            value: BigDecimal?,
    ): GasStationMapMarker.PriceGrade {
        // The branches are checked in order and the first match wins: with a best price of 1.50, a
        // price of 1.53 is GREEN, 1.58 is YELLOW and 1.59 is RED, while a closed station or a
        // missing price is GRAY whatever the value.
        return when {
            station.isClosed || value == null -> GasStationMapMarker.PriceGrade.GRAY
            // color code as green if within certain level of the best price in the area
            value.subtract(BigDecimal.valueOf(0.03))
                    .let { x -> x <= bestPrice } -> GasStationMapMarker.PriceGrade.GREEN

            value.subtract(BigDecimal.valueOf(0.08))
                    .let { x -> x <= bestPrice } -> GasStationMapMarker.PriceGrade.YELLOW

            else -> GasStationMapMarker.PriceGrade.RED
        }
    }
}
