/*
 * Keeps only stations flagged wholeDay when the opened-whole-day preference is set; with it unset
 * the input list is passed back unchanged.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class FilterGasStationsOpenedWholeDay(
    private val preferencesRepository: PreferencesRepository
) {

    operator fun invoke(stations: List<GasStation>): List<GasStation> {
        if (!preferencesRepository.getSearchResultOpenedWholeDayOnly()) return stations

        return stations.filter { it.wholeDay }
    }
}
