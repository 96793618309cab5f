/*
 * Runs a station search along a route on the IO dispatcher and turns the outcome into a
 * StationsResults value: stations present, none found, or an error. The search mode is saved to
 * preferences first, so it is stored even when the lookup then fails.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.NoStationsFound
import com.talrovan.fuelprice.frontend.control.station.StationsErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.StationsPresent
import com.talrovan.fuelprice.frontend.control.station.StationsResults
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.collections4.CollectionUtils

class SearchForGasStationsAlongRoute(
    private val trackException: TrackException,
    private val preferencesRepository: PreferencesRepository,
    private val getGasStationsAlongRoute: GetGasStationsAlongRoute,
) {

    suspend operator fun invoke(route: Route) : StationsResults = withContext(Dispatchers.IO) {

        // Save search mode
        preferencesRepository.setLastSearchMode(SearchMode.ROUTE)

        val stations: List<GasStation>
        // Any exception from the lookup is reported through trackException and becomes
        // StationsErrorOccurred instead of reaching the caller.
        try {
            stations = getGasStationsAlongRoute(route)
        } catch (e: Exception) {
            trackException(e)
            return@withContext StationsErrorOccurred
        }

        return@withContext try {
            // An empty list gives NoStationsFound, while the coordinate search answers
            // NoStationsFoundIncreaseRadius in the same case.
            if (CollectionUtils.isNotEmpty(stations)) StationsPresent(stations)
            else NoStationsFound

        } catch (e: Exception) {
            trackException(e)
            StationsErrorOccurred
        }
    }
}
