/*
 * Fetches fuel stations around a coordinate from the backend and returns them mapped and sorted in
 * the user's saved result order. The two-argument overload fills in the stored search radius and
 * delegates to the three-argument one. That overload tracks a request event, reads the fuel type,
 * queries the backend and then sorts. Preferences are read again on every call, so changed
 * settings apply to the next request.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent

class GetGasStations(
    private val gasStationBackend: GasStationBackend,
    private val preferencesRepository: PreferencesRepository,
    private val trackEvent: TrackEvent,
    private val mapAndSortGasStations: MapAndSortGasStations,
) {
    suspend operator fun invoke(lat: Double, lng: Double): List<GasStation> {
        return invoke(lat, lng, preferencesRepository.getCurrentSearchRadius())
    }

    suspend operator fun invoke(lat: Double, lng: Double, radiusInKM: Int): List<GasStation> {
        // Tracked before the backend call, so the event is recorded even when the request throws.
        trackEvent(event = Event.REQUEST_TANKERKOENIG_LIST)
        val fuelType = preferencesRepository.getFuelType()
        val rawStations = gasStationBackend.getStationsNear(lat, lng, radiusInKM, fuelType)
        val searchResultOrder = preferencesRepository.getSearchResultOrder()
        return mapAndSortGasStations(rawStations, searchResultOrder)
    }
}
