/*
 * Drops stations whose price-change count for the last seven days is above the stored maximum.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class FilterGasStationsMaxDailyPriceChanges(
    private val preferencesRepository: PreferencesRepository,
) {

    operator fun invoke(stations: List<GasStation>): List<GasStation> {
        val maxWeeklyChanges = preferencesRepository.getSearchResultMaxWeeklyPriceChanges()

        // A null count keeps the station; with a maximum of 5, a count of 5 stays and 7 is
        // removed.
        return stations.filter { it.priceChangesLast7Days == null || it.priceChangesLast7Days!! <= maxWeeklyChanges }
    }
}
