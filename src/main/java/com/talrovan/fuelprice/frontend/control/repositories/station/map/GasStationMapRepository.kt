/*
 * Chooses where the map should search and turns nearby stations into map results, running both
 * steps on the IO dispatcher. getSearchMode uses a stored place search first, then the device's
 * last known location, and otherwise returns NoSearch. getStationsNear queries stations around a
 * point and wraps the outcome in a StationMapResults variant, reporting exceptions instead of
 * throwing them.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.map

import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.frontend.control.services.LastKnownLocationService
import com.talrovan.fuelprice.frontend.control.services.MapMarkerService
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.collections4.CollectionUtils

/**
 * Determines the map search mode and searches for nearby gas stations.
 */
class GasStationMapRepository(
    private val lastKnownLocationService: LastKnownLocationService,
    private val preferencesService: PreferencesService,
    private val gasStationService: GasStationService,
    private val mapMarkerService: MapMarkerService,
    private val exceptionService: ExceptionService
) {

    suspend fun getSearchMode(): MapSearchModeResults = withContext(Dispatchers.IO) {
        // A stored PLACE mode wins over the device location, so the saved coordinates are used
        // even when a current fix exists.
        if (preferencesService.getLastSearchMode() == SearchMode.PLACE) {
            LocationSearch(
                Location(
                    preferencesService.getLastSearchLat(),
                    preferencesService.getLastSearchLng()
                )
            )
        } else {
            val lastKnownLocation = lastKnownLocationService.getLastKnownLocation()
            if (lastKnownLocation != null) {
                LocationSearch(lastKnownLocation)
            } else {
                NoSearch
            }
        }
    }

    suspend fun getStationsNear(lat: Double, lng: Double): StationMapResults = withContext(Dispatchers.IO) {
        try {
            val stations = gasStationService.findGasStations(lat, lng, 25)
            // A null list and an empty list both give NoStationsFound, because
            // CollectionUtils.isNotEmpty treats null as empty.
            if (CollectionUtils.isNotEmpty(stations)) {
                StationsPresent(mapMarkerService.createMarkers(stations))
            } else {
                NoStationsFound
            }
        } catch (ex: Exception) {
            // Any exception, including one from marker creation, is reported here and becomes
            // StationsErrorOccurred, so callers never see it thrown.
            exceptionService.report(ex)
            StationsErrorOccurred
        }
    }
}
