/*
 * Keeps stations whose distanceInKm is at or below the current search radius read from
 * preferences.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class FilterGasStationsMaxDistance(
    private val preferencesRepository: PreferencesRepository
) {

    operator fun invoke(stations: List<GasStation>): List<GasStation> {
        val maxDistance = preferencesRepository.getCurrentSearchRadius()

        return stations.filter {
            // The bound is inclusive: with a radius of 5, a station at 5.0 stays.
            it.distanceInKm <= maxDistance
        }
    }
}
