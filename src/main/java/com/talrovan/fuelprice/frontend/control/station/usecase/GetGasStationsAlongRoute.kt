/*
 * Collects gas stations near each waypoint of a route by calling the backend once per waypoint. It
 * then passes the combined raw results to MapAndSortGasStations, ordered by price, and removes
 * duplicates. Requests run one after another in a single loop, each preceded by a pause, so the
 * total time grows with the number of waypoints.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.domain.objects.station.BackendGasStation
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import kotlinx.coroutines.delay

/**
 * Fetches gas stations along the planned [Route]. It queries the Tankerkoenig API
 * sequentially for each waypoint along the route with a delay between requests.
 */
class GetGasStationsAlongRoute(
    private val preferencesRepository: PreferencesRepository,
    private val trackEvent: TrackEvent,
    private val getGasStations: GetGasStations,
    private val mapAndSortGasStations: MapAndSortGasStations,
    private val gasStationBackend: GasStationBackend,
    private val routeRequestDelayMs: Long = 500L,
) {

    suspend operator fun invoke(route: Route): List<GasStation> {
        val routeCoordinates = getRouteCoordinates(route)
        val selectedFuelType = preferencesRepository.getFuelType()

        val allStations = mutableListOf<BackendGasStation>()

        for (routePosition in routeCoordinates) {
            // The pause comes before every request, including the first; with three waypoints and
            // the default 500 ms, at least 1500 ms is spent waiting.
            delay(routeRequestDelayMs)

            trackEvent(Event.REQUEST_TANKERKOENIG_LIST)
            val result = gasStationBackend.getStationsNear(
                routePosition.latitude,
                routePosition.longitude,
                ROUTE_RADIUS_IN_KM,
                selectedFuelType,
            )

            // Neighbouring waypoints can return the same station, so duplicates pile up here and
            // are only removed after sorting.
            allStations.addAll(result)
        }

        val sortedStations = mapAndSortGasStations(
            allStations,
            SearchResultOrder.PRICE,
        )

        // toSet keeps the first occurrence of each element in iteration order, so the price order
        // survives de-duplication, which relies on GasStation equality.
        return sortedStations.toSet().toList()
    }

    private fun getRouteCoordinates(route: Route): List<Location> {
        return route.waypoints.map { it.position }
    }

    companion object {
        private const val ROUTE_RADIUS_IN_KM = 10
    }

}
