package com.talrovan.fuelprice.backend.here.route.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

/**
 * A waypoint, as provided by the user
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class HERERouteWaypointDTO : Serializable {
    /**
     * @return The position, mapped against the roads
     */
    var mappedPosition: HERERoutePositionDTO? = null

    override fun toString(): String {
        // Prints null when the response carried no mapped position.
        return "RouteWaypoint{mappedPosition=" + mappedPosition + '}'
    }
}
