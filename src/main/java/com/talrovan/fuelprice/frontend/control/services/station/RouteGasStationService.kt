/*
 * Finds gas stations along a route by querying the station service around each waypoint position
 * within a fixed radius, merging the hits into one set, then marking best prices and sorting by
 * price. Each waypoint costs one backend call plus a half-second pause, so 10 waypoints mean 10
 * calls and at least 5 seconds of waiting.
 */
package com.talrovan.fuelprice.frontend.control.services.station

import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder

import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList

class RouteGasStationService(private val gasStationService: GasStationService) {

    companion object {
        private const val ROUTE_RADIUS_IN_KM = 10
    }

    @Throws(AdapterException::class, UnexpectedAdapterException::class, InterruptedException::class)
    fun findGasStationsNear(route: Route): List<GasStation> {

        // A set, so that a station found near several waypoints appears only once, as far as
        // GasStation equality identifies it.
        val gasStations = HashSet<GasStation>()

        for (position: Location in getRouteCoordinates(route)) {
                gasStations.addAll(gasStationService.findGasStations(position.latitude, position.longitude, ROUTE_RADIUS_IN_KM))
                // Pause between two requests to the backend.
                Thread.sleep(500)
        }

        val resultList = gasStationService.setBestPriceFlag(LinkedList<GasStation>(gasStations))
        return gasStationService.sortGasStations(resultList, SearchResultOrder.PRICE)
    }

    private fun getRouteCoordinates(route: Route): List<Location> {
        val coordinates = ArrayList<Location>()
        // Throws if the route has null waypoints; an empty list makes no calls and gives an empty
        // result.
        for (waypoint in route.waypoints!!) {
            coordinates.add(waypoint.position)
        }
        return coordinates
    }
}
