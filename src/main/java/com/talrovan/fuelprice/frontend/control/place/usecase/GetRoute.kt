/*
 * Requests a route between two coordinates from the HERE routing backend and builds a Route with a
 * thinned waypoint list plus the full polyline. invoke runs on the IO dispatcher, tracks a routing
 * event, and returns RouteResultPresent(null) when the backend gives no route or the route exceeds
 * 200 km. Each original point is kept only if it lies at least 10 km from the last kept original
 * point, and gaps of 15 km or more get intermediate points at 15 km steps.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

import android.util.Log
import com.talrovan.fuelprice.backend.here.route.HERERouteBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.route.RawRoute
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.domain.objects.route.RouteWaypoint
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedList

class GetRoute(
    private val hereRouteBackend: HERERouteBackend,
    private val trackEvent: TrackEvent,
    private val trackException: TrackException) {

    suspend operator fun invoke(originLatitude: Double, originLongitude: Double,
                                destinationLatitude: Double, destinationLongitude: Double): RouteResult {
        return withContext(Dispatchers.IO) {
            trackEvent(Event.REQUEST_HERE_ROUTING)
            try {
                val routingResult = hereRouteBackend.getRouteResult(
                    originLatitude, originLongitude, destinationLatitude, destinationLongitude)

                // A missing route and a route beyond the distance limit both give a present result
                // with no route, not an error.
                if (routingResult != null && isInDistanceThreshold(routingResult)) {
                    val waypoints = calculateWaypoints(routingResult.waypoints)
                    // The polyline keeps every original position, unlike the thinned waypoints.
                    val routingPolylinePoints = routingResult.waypoints.map { it.position }

                    RouteResultPresent(
                        Route(routingResult.summary, waypoints, routingPolylinePoints))
                } else {
                    RouteResultPresent(null)
                }
            } catch (e: Exception) {
                trackException(e)
                RouteErrorOccured(e)
            }
        }
    }

    /**
     * Example on a straight line with points at 0, 4, 12 and 40 km: 0 is kept, 4 is skipped (4
     * km), 12 is kept (12 km), and for 40 (28 km) one point is inserted at 27 km before 40 is
     * kept.
     */
    fun calculateWaypoints(originalWaypoints: List<RouteWaypoint>): List<RouteWaypoint> {
        val waypoints: MutableList<RouteWaypoint> = LinkedList()
        var lastLocation: Location? = null

        originalWaypoints.forEach {
            val position = it.position
            if (lastLocation != null) {
                val distance = SphericalUtil.computeDistanceBetween(
                    lastLocation!!.toLatLng(), position.toLatLng())

                // Distance to the previous waypoint below 10 km, skip addition
                if (distance < 10000.0) {
                    return@forEach
                }

                // Distance of 15 km or more, add additional waypoints in between
                if (distance >= 15000.0) {
                    calculateWaypointsBetween(lastLocation!!, position).forEach {
                        waypoints.add(RouteWaypoint(it))
                    }
                }
            }

            waypoints.add(RouteWaypoint(position))
            // Only original positions update lastLocation, so inserted points never affect the 10
            // km check.
            lastLocation = position
        }

        return waypoints
    }

    /**
     * Steps from the previous point along the heading measured there, in 15 km hops, while more
     * than 15 km remains; a 45 km gap yields points at 15 and 30 km. The remaining distance is
     * reduced by subtraction rather than measured again.
     */
    fun calculateWaypointsBetween(previousLocation: Location, nextLocation: Location): List<Location> {
        val waypoints: MutableList<Location> = LinkedList()
        var distance = SphericalUtil.computeDistanceBetween(previousLocation.toLatLng(), nextLocation.toLatLng())
        val heading = SphericalUtil.computeHeading(previousLocation.toLatLng(), nextLocation.toLatLng())
        var currentLocation = previousLocation

        while (distance > 15000.0) {
            val following = Location.of(SphericalUtil.computeOffset(currentLocation.toLatLng(), 15000.0, heading))

            waypoints.add(following)
            distance -= 15000.0
            currentLocation = following
        }

        Log.d("FuelPrice", "Calculated ${waypoints.size} additional waypoints between " +
                "$previousLocation and $nextLocation (distance: ${SphericalUtil.computeDistanceBetween(previousLocation.toLatLng(), nextLocation.toLatLng()) / 1000.0} km)")
        return waypoints
    }

    /**
     * The limit is 200000 m (200 km), and a route of exactly that length still passes.
     */
    private fun isInDistanceThreshold(route: RawRoute) =
        route.summary.distanceInM <= 200000L
}
