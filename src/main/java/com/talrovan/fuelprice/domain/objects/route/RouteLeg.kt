/*
 * A route leg's length, travel time and ordered maneuvers, serializable.
 */
package com.talrovan.fuelprice.domain.objects.route

import java.io.Serializable

data class RouteLeg(val length: Int = 0, val travelTime: Int = 0, val maneuvers: List<RouteManeuver>) : Serializable
