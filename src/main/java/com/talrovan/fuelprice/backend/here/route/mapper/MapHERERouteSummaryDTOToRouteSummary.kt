/*
 * Converts a HERE route summary into the domain RouteSummary as a field-for-field copy, with some
 * fields renamed.
 */
package com.talrovan.fuelprice.backend.here.route.mapper

import com.talrovan.fuelprice.backend.here.route.dto.HERERouteSummaryDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.route.RouteSummary

class MapHERERouteSummaryDTOToRouteSummary : Function<HERERouteSummaryDTO, RouteSummary> {

    override fun apply(input: HERERouteSummaryDTO): RouteSummary {
        // distance becomes length, baseTime becomes plainDriveTime and travelTime becomes
        // trafficDriveTime, while text and trafficTime keep their names.
        return RouteSummary(
                text = input.text,
                length = input.distance,
                trafficTime = input.trafficTime,
                plainDriveTime = input.baseTime,
                trafficDriveTime = input.travelTime
        )
    }
}
