/*
 * Converts a parsed HERE route response into the domain Route, mapping its summary and its legs
 * separately.
 */
package com.talrovan.fuelprice.backend.here.route.mapper

import com.talrovan.fuelprice.backend.here.route.dto.HERERouteDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.lib.Mapper
import com.talrovan.fuelprice.domain.objects.route.Route

class MapHERERouteDTOToRoute : Function<HERERouteDTO, Route> {

    override fun apply(input: HERERouteDTO): Route {
        val summary = MapHERERouteSummaryDTOToRouteSummary().apply(input.summary)
        val legs = Mapper.map(
                input.leg,
                MapHERERouteLegDTOToRouteLeg()
        )

        // The !! throws a NullPointerException if Mapper.map returns null for the legs, so a Route
        // is never built with a null leg list.
        return Route(
                legs = legs!!,
                summary = summary
        )
    }
}
