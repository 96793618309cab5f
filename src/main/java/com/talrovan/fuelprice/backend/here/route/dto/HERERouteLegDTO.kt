package com.talrovan.fuelprice.backend.here.route.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

/**
 * A section between two waypoints, has a list of maneuvers
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class HERERouteLegDTO : Serializable {
    /**
     * @return the list of maneuvers in this leg
     */
    var maneuver: MutableList<HERERouteManeuverDTO>? = null

    /**
     * @return the length in meter
     */
    var length: Int = -1

    /**
     * @return the travel time in seconds
     */
    var travelTime: Int = -1

    override fun toString(): String {
        // Prints -1 for length or travelTime when the response omitted them; maneuver prints as
        // null when the response had no maneuver list.
        return "HERERouteLeg{length=" + length + ", travelTime=" + travelTime + ", maneuver=" + maneuver + '}'
    }
}
