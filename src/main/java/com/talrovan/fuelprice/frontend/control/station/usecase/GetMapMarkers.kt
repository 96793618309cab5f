/*
 * Turns gas stations into map markers on the IO dispatcher, either for a list the caller supplies
 * or for stations fetched around a coordinate. Both paths hand the stations and a reference
 * location to renderMapMarkers and wrap the markers in a MapStationResults. Any exception is
 * reported through trackException and becomes MapStationsErrorOccurred instead of being rethrown.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.station.MapStationResults
import com.talrovan.fuelprice.frontend.control.station.MapStationsErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.MapStationsPresent
import com.talrovan.fuelprice.frontend.control.station.NoMapStationsFound
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.collections4.CollectionUtils

class GetMapMarkers(
    private val getGasStations: GetGasStations,
    private val renderMapMarkers: RenderMapMarkers,
    private val trackException: TrackException
) {
    /**
     * Re-renders an already loaded list relative to a new location; unlike getStationsNear, there
     * is no empty check, so an empty list goes straight to the renderer.
     */
    suspend fun refreshMapMarkers(
            stations: List<GasStation>,
            relativeTo: Location
    ): MapStationResults = withContext(Dispatchers.IO) {
        try {
            val mapMarkers = renderMapMarkers(stations, relativeTo)
            MapStationsPresent(mapMarkers)
        }catch (e: Exception) {
            trackException(e)
            MapStationsErrorOccurred
        }
    }

    suspend fun getStationsNear(
            lat: Double,
            lng: Double,
    ): MapStationResults = withContext(Dispatchers.IO) {
        try {
            val stations = getGasStations(lat, lng, 25)
            // isNotEmpty is false for both a null and an empty result, so either one yields
            // NoMapStationsFound rather than an empty marker set.
            if (CollectionUtils.isNotEmpty(stations)) {
                val location = Location(lat, lng)
                val mapMarkers = renderMapMarkers(stations, location)
                MapStationsPresent(mapMarkers)
            } else {
                NoMapStationsFound
            }
        }catch (e: Exception) {
            trackException(e)
            MapStationsErrorOccurred
        }
    }
}
