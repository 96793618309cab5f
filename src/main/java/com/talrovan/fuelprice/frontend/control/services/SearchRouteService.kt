/*
 * Fetches routes from the HERE backend, drops any longer than 200 km, and replaces each remaining
 * route's waypoints with points derived from its first leg's maneuvers. calculateWaypoints walks
 * the maneuver positions in order. It skips points closer than 10 km to the last kept one and,
 * where a gap reaches 15 km, fills it with intermediate points from calculateWaypointsBetween. The
 * result is a thinned-out point sequence along the route, with no gap much wider than 15 km.
 */
package com.talrovan.fuelprice.frontend.control.services

import android.util.Log
import com.talrovan.fuelprice.backend.here.route.HERERouteBackend
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.domain.objects.route.RouteManeuver
import com.talrovan.fuelprice.domain.objects.route.RouteWaypoint
import com.google.maps.android.SphericalUtil
import java.util.LinkedList
import java.util.Locale

class SearchRouteService(
    private val hereRouteBackend: HERERouteBackend
) {

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getRoutes(
        originLatitude: Double, originLongitude: Double,
        destinationLatitude: Double, destinationLongitude: Double
    ): List<Route> {
        // The device locale's language code is passed to the backend along with the coordinates.
        val language = Locale.getDefault().language

        return hereRouteBackend.getRouteResults(
            originLatitude,
            originLongitude,
            destinationLatitude,
            destinationLongitude,
            language
        )
            .filter { route -> isInDistanceThreshold(route) }
            .map { route -> route.copy(waypoints = calculateWaypoints(route.legs[0].maneuvers)) }
    }

    fun calculateWaypoints(maneuvers: List<RouteManeuver>): List<RouteWaypoint> {
        var waypoints: MutableList<RouteWaypoint> = LinkedList<RouteWaypoint>()

        // Because this starts as null, the first maneuver is added without any distance check.
        var previousLocation: Location? = null
        for (maneuver in maneuvers) {
            val nextLocation = maneuver.position

            if (previousLocation != null) {
                val distance =
                    SphericalUtil.computeDistanceBetween(previousLocation.toLatLng(), nextLocation.toLatLng())

                // A skipped maneuver does not advance previousLocation, so spacing is measured
                // from the last kept point. For example, with A kept, B 6 km away and C 12 km
                // away, B is dropped and C is kept.
                if (distance < DISTANCE_BETWEEN_LOCATIONS_THRESHOLD_MIN) {
                    continue
                }

                // For a 40 km gap, intermediate points are added at 15 km and 30 km, and then the
                // maneuver itself at 40 km. Gaps from 10 km up to just under 15 km are kept with
                // no extra points.
                if (distance >= DISTANCE_BETWEEN_LOCATIONS_THRESHOLD_MAX) {
                    val locations = calculateWaypointsBetween(previousLocation, nextLocation)
                    for (locationFromCalculation in locations) {
                        waypoints.add(RouteWaypoint(locationFromCalculation))
                    }
                }
            }

            previousLocation = nextLocation
            waypoints.add(RouteWaypoint(nextLocation))
        }

        return waypoints
    }

    fun calculateWaypointsBetween(previousLocation: Location, nextLocation: Location): List<Location> {
        var waypointsBetween = LinkedList<Location>()
        var currentLocation = previousLocation

        var distance =
            SphericalUtil.computeDistanceBetween(previousLocation.toLatLng(), nextLocation.toLatLng())
        val heading = SphericalUtil.computeHeading(previousLocation.toLatLng(), nextLocation.toLatLng())
        // Strictly greater than: a gap of exactly 15 km yields no points. A 31 km gap yields
        // points at 15 km and 30 km, leaving 1 km to the end.
        while (distance > DISTANCE_BETWEEN_LOCATIONS_THRESHOLD_MAX) {
            // Each step offsets from the previous intermediate point. The heading is computed once
            // from the start and reused at every step.
            val waypointLatLng =
                SphericalUtil.computeOffset(currentLocation.toLatLng(), DISTANCE_BETWEEN_LOCATIONS_THRESHOLD_MAX, heading)

            currentLocation = Location.of(waypointLatLng)
            waypointsBetween.add(currentLocation)

            distance -= DISTANCE_BETWEEN_LOCATIONS_THRESHOLD_MAX
        }

        val waypointCount = waypointsBetween.size
        // The distance is recomputed here only for the log message, because the loop has reduced
        // `distance`.
        val distanceInKm = SphericalUtil.computeDistanceBetween(previousLocation.toLatLng(), nextLocation.toLatLng()) / 1000
        Log.d("FuelPrice", "Calculated $waypointCount additional waypoints between $previousLocation and $nextLocation (distance: $distanceInKm km)")

        return waypointsBetween
    }

    private fun isInDistanceThreshold(route: Route): Boolean {
        // The limit is inclusive: a route of exactly 200000 m is kept.
        return route.summary.distanceInM <= ROUTE_DISTANCE_THRESHOLD_METERS
    }

    companion object {
        /**
         * These values are in metres, the unit SphericalUtil distances use.
         */
        private const val DISTANCE_BETWEEN_LOCATIONS_THRESHOLD_MAX = 15000.0
        private const val DISTANCE_BETWEEN_LOCATIONS_THRESHOLD_MIN = 10000.0
        private const val ROUTE_DISTANCE_THRESHOLD_METERS = 200000L
    }
}
