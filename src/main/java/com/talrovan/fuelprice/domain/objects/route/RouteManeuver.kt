/*
 * One route maneuver: a position with travel time and length, defaulting to zero.
 */
package com.talrovan.fuelprice.domain.objects.route

import com.talrovan.fuelprice.domain.objects.Location

import java.io.Serializable

data class RouteManeuver(val position: Location, val travelTime: Int = 0, val length: Int = 0) : Serializable
