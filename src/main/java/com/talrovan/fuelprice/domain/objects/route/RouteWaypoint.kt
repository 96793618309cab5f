/*
 * A route stop given only by its Location, serializable like Location.
 */
package com.talrovan.fuelprice.domain.objects.route

import com.talrovan.fuelprice.domain.objects.Location
import java.io.Serializable

data class RouteWaypoint(val position: Location) : Serializable
