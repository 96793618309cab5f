/*
 * When the recently-changed preference is set, keeps only open stations whose latest price change
 * falls within the past hour; otherwise returns the input unchanged.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class FilterGasStationsPriceChangedLastHour(
    private val preferencesRepository: PreferencesRepository
) {

    operator fun invoke(stations: List<GasStation>): List<GasStation> {
        if (!preferencesRepository.getSearchResultPriceRecentlyChangedOnly()) return stations

        // 60 * 1000 * 60 is 3,600,000 ms, so this is one hour before now.
        val last60Minutes = System.currentTimeMillis() - (60 * 1000 * 60)

        return stations.filter { it.isOpen }.filter {
            it.latestPriceChangeTimeStamp > last60Minutes
        }
    }
}
