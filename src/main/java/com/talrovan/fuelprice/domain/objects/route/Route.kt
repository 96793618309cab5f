/*
 * Bundles a route's summary, waypoints and polyline locations into one Serializable value.
 */
package com.talrovan.fuelprice.domain.objects.route

import com.talrovan.fuelprice.domain.objects.Location

import java.io.Serializable

data class Route(
    val summary: RouteSummary,
    val waypoints: List<RouteWaypoint>,
    val polylineLocations: List<Location>,
) : Serializable
