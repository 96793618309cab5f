/*
 * Converts one HERE maneuver into a domain RouteManeuver, turning its position into a Location and
 * copying length and travel time unchanged.
 */
package com.talrovan.fuelprice.backend.here.route.mapper

import com.talrovan.fuelprice.backend.here.route.dto.HERERouteManeuverDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.route.RouteManeuver

class MapHERERouteManeuverDTOToRouteManeuver : Function<HERERouteManeuverDTO, RouteManeuver> {

    override fun apply(input: HERERouteManeuverDTO): RouteManeuver {
        val length = input.length
        val travelTime = input.travelTime
        // position is lateinit on the DTO, so reading it when it was never set throws
        // UninitializedPropertyAccessException.
        val location = Location(
                latitude = input.position.latitude,
                longitude = input.position.longitude
        )
        return RouteManeuver(
                position = location,
                travelTime = travelTime,
                length = length
        )
    }
}
