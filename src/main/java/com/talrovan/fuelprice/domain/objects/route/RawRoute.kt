/*
 * Holds a route's summary and waypoints as one Serializable value.
 */
package com.talrovan.fuelprice.domain.objects.route

import java.io.Serializable

data class RawRoute(
    val summary: RouteSummary,
    val waypoints: List<RouteWaypoint>,
) : Serializable
