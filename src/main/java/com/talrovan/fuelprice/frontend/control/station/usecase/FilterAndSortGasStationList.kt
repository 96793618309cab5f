/*
 * Narrows a search result to the stations passing the user's preference-driven filters, then puts
 * them in the preferred order. Each filter takes the previous one's output and drops stations only
 * by its own test, so the kept set does not depend on filter order. The result is a copy of the
 * input with only its stations replaced.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.station.GasStationList
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class FilterAndSortGasStationList(
    private val preferencesRepository: PreferencesRepository,
    private val sortGasStationsByPreferredOrder: SortGasStationsByPreferredOrder,
    private val filterGasStationsFavorite: FilterGasStationsFavorite,
    private val filterGasStationsMaxDistance: FilterGasStationsMaxDistance,
    private val filterGasStationsOpenedWholeDay: FilterGasStationsOpenedWholeDay,
    private val filterGasStationsPriceChangedLastHour: FilterGasStationsPriceChangedLastHour,
    private val filterGasStationsMaxDailyPriceChanges: FilterGasStationsMaxDailyPriceChanges
) {
    operator fun invoke(stationList: GasStationList): GasStationList {

        // First remove all stations that do not match the filters
        var stations = stationList.stations

        stations = filterGasStationsFavorite.invoke(stations)

        stations = filterGasStationsPriceChangedLastHour.invoke(stations)

        stations = filterGasStationsOpenedWholeDay.invoke(stations)

        stations = filterGasStationsMaxDailyPriceChanges.invoke(stations)

        stations = filterGasStationsMaxDistance.invoke(stations)

        // Then sort the final list accordingly
        if (stationList.searchMode != SearchMode.ROUTE) {
            // Route results keep the order the filters leave them in; every other search mode is
            // sorted by the preferred order.
            stations = try {
                sortGasStationsByPreferredOrder(stations)
            } catch (e: IllegalArgumentException) {
                // Rethrows with the search mode and the last stored search latitude, longitude and
                // query attached, keeping the original exception as its cause.
                val msg = "Sort failed! searchMode=${stationList.searchMode} lat=${preferencesRepository.getLastSearchLat()} lng=${preferencesRepository.getLastSearchLng()} query=${preferencesRepository.getLastSearchQuery()}"
                throw IllegalArgumentException(msg, e)
            }
        }

        return stationList.copy(stations = stations)
    }
}
