/*
 * Loads one station's details for the fuel type stored in preferences. It then adds the station's
 * favorite and ignored flags through the injected use cases. getStation and requireStation share
 * load and differ only in how a missing station is handled.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent

class GetGasStation(
    private val gasStationBackend: GasStationBackend,
    private val preferencesRepository: PreferencesRepository,
    private val trackEvent: TrackEvent,
    private val isGasStationAFavorite: IsGasStationAFavorite,
    private val isGasStationIgnored: IsGasStationIgnored
) {
    suspend fun getStation(stationId: String): GasStation? = load(stationId)

    /**
     * This throws a NullPointerException when the backend returns no station for the id.
     */
    suspend fun requireStation(stationId: String): GasStation = load(stationId)!!

    private suspend fun load(stationId: String): GasStation? {
        // The event is tracked before the request, so every lookup is counted, including ones that
        // find nothing.
        trackEvent(Event.REQUEST_TANKERKOENIG_DETAILS)

        val fuelType = preferencesRepository.getFuelType()
        val stations = gasStationBackend.getStationDetails(
            ids = listOf(stationId),
            type = fuelType
        )

        if (stations.isEmpty()) {
            return null
        }

        // Only the first returned station is used, and its own id, not stationId, is used for the
        // flag lookups.
        val station = stations.first()
        val isFavorite = isGasStationAFavorite(station.id)
        val isIgnored = isGasStationIgnored(station.id)

        return GasStation.of(station, false, isFavorite, isIgnored)
    }
}
