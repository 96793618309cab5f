/*
 * Sorts stations with the search result order read from preferences on every call, so a changed
 * setting applies to the next sort without rebuilding this object.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class SortGasStationsByPreferredOrder(
    private val sortGasStations: SortGasStations,
    private val preferencesRepository: PreferencesRepository,
) {

    operator fun invoke(unsortedStations: List<GasStation>): List<GasStation> {
        return sortGasStations(unsortedStations, preferencesRepository.getSearchResultOrder())
    }
}
