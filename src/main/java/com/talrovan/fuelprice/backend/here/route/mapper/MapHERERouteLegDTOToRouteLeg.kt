/*
 * Converts one HERE route leg into a domain RouteLeg, mapping its maneuvers one by one with the
 * maneuver mapper.
 */
package com.talrovan.fuelprice.backend.here.route.mapper

import com.talrovan.fuelprice.backend.here.route.dto.HERERouteLegDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.lib.Mapper
import com.talrovan.fuelprice.domain.objects.route.RouteLeg

class MapHERERouteLegDTOToRouteLeg : Function<HERERouteLegDTO, RouteLeg> {

    override fun apply(input: HERERouteLegDTO): RouteLeg {
        val length = input.length
        val travelTime = input.travelTime
        val maneuvers = Mapper.map(
                input.maneuver,
                MapHERERouteManeuverDTOToRouteManeuver()
        )
        // maneuver is nullable on the DTO; if Mapper.map returns null here, the !! throws instead
        // of building a leg.
        return RouteLeg(length, travelTime, maneuvers!!)
    }
}
