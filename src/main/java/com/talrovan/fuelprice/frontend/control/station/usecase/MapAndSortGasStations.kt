/*
 * Turns backend station results into display stations flagged as best-priced, favorite or ignored,
 * then hands them to the injected sorter in the requested order. The best price is computed once
 * up front, and each station is compared against it while being mapped.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.BackendGasStation
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import java.math.BigDecimal

class MapAndSortGasStations(
    private val isGasStationAFavorite: IsGasStationAFavorite,
    private val isGasStationIgnored: IsGasStationIgnored,
    private val sortGasStations: SortGasStations
) {

    suspend operator fun invoke(
        backendStations: List<BackendGasStation>,
        order: SearchResultOrder
    ): List<GasStation> {
        val bestPrice = findBestPrice(backendStations)
        val mappedStations: MutableList<GasStation> = mutableListOf()

        backendStations.forEach {
            // BigDecimal == uses equals, so scale counts. A closed station whose price equals the
            // open minimum is still flagged.
            val hasBestPrice = bestPrice == it.mainPrice?.value
            val isFavorite = isGasStationAFavorite(it.id)
            val isIgnored = isGasStationIgnored(it.id)
            mappedStations.add(GasStation.of(it, hasBestPrice, isFavorite, isIgnored))
        }

        return sortGasStations(mappedStations, order)
    }

    /**
     * Closed stations are skipped, and a missing price counts as a huge value, so it only wins
     * when no open station has a price. Example: open 1.70 and 1.65 plus closed 1.60 give 1.65.
     * Returns null for an empty or all-closed list.
     */
    private fun findBestPrice(stationsFromBackend: List<BackendGasStation>): BigDecimal? {
        return stationsFromBackend
            .fold<BackendGasStation, BigDecimal?>(null) { currentBest, station ->
                if (station.isClosed) {
                    currentBest
                } else {
                    val newPrice = station.mainPrice?.value ?: BigDecimal.valueOf(Double.MAX_VALUE)
                    if (currentBest == null) newPrice else minOf(currentBest, newPrice)
                }
            }
    }
}
