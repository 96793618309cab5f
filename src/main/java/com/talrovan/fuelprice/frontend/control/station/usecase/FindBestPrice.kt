/*
 * Returns the lowest main price among stations within the given distance of the user.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.station.GasStation
import java.math.BigDecimal

class FindBestPrice(private val calculateDistance: CalculateDistance) {

    operator fun invoke(
        stations: List<GasStation>,
        userPosition: Location,
        maxDistanceInMeters: Int
    ): BigDecimal {
        // Stations without a main price are skipped; if none remains, the fold's start value
        // BigDecimal.valueOf(Double.MAX_VALUE) is returned. Prices 1.80 and 1.75 in range give
        // 1.75.
        return stations.filter { calculateDistance(it.getLocation(), userPosition) <= maxDistanceInMeters }.let {
            it.fold(
                BigDecimal.valueOf(Double.MAX_VALUE)
            ) { acc, gasStation ->
                if (gasStation.mainPrice != null && gasStation.mainPrice?.value!! < acc) {
                    return@fold gasStation.mainPrice!!.value
                }
                return@fold acc
            }
        }
    }
}
