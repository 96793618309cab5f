/*
 * Runs a station search around a point on the IO dispatcher and turns the outcome into a
 * StationsResults value. The query, latitude, longitude and mode are all written to preferences
 * before the lookup, so the last search is kept even if it fails. Lookup exceptions are tracked
 * and end the call with StationsErrorOccurred.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.NoStationsFoundIncreaseRadius
import com.talrovan.fuelprice.frontend.control.station.StationsErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.StationsPresent
import com.talrovan.fuelprice.frontend.control.station.StationsResults
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.collections4.CollectionUtils

class SearchForGasStationsAtCoords(
    private val trackException: TrackException,
    private val preferencesRepository: PreferencesRepository,
    private val getGasStations: GetGasStations,
) {

    suspend operator fun invoke(mode: SearchMode, query: String?, lat: Double, lng: Double)
        : StationsResults = withContext(Dispatchers.IO) {

        // Save search query, lat, lng and mode to preferences
        preferencesRepository.setLastSearchQuery(query)
        preferencesRepository.setLastSearchLat(lat)
        preferencesRepository.setLastSearchLng(lng)
        preferencesRepository.setLastSearchMode(mode)

        val stations: List<GasStation>
        try {
            stations = getGasStations(lat, lng)
        } catch (e: Exception) {
            trackException(e)
            return@withContext StationsErrorOccurred
        }

        return@withContext try {
            // An empty list maps to NoStationsFoundIncreaseRadius, and a non-empty one is wrapped
            // in StationsPresent.
            if (CollectionUtils.isNotEmpty(stations)) StationsPresent(stations)
            else NoStationsFoundIncreaseRadius

        } catch (e: Exception) {
            trackException(e)
            StationsErrorOccurred
        }
    }
}
