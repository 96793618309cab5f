package com.talrovan.fuelprice.backend.here.route.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

/**
 * A maneuver, has a specific position, always has a travel time and length.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class HERERouteManeuverDTO : Serializable {
    /**
     * @return the position of this maneuver
     */
    lateinit var position: HERERoutePositionDTO

    /**
     * @return the travel time in seconds
     */
    var travelTime: Int = -1

    /**
     * @return the length in meter
     */
    var length: Int = -1

    override fun toString(): String {
        // Throws UninitializedPropertyAccessException if the response had no position, because
        // position is lateinit and is read here.
        return "RouteManeuver{position=" + position + ", travelTime=" + travelTime + ", length=" + length + '}'
    }
}
