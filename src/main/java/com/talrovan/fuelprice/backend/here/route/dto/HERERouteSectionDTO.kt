/*
 * Jackson binding for one route section: its summary and the encoded polyline string that the
 * mapper decodes into waypoints.
 */
package com.talrovan.fuelprice.backend.here.route.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HERERouteSectionDTO {
    lateinit var summary: HERERouteSummaryDTO
    lateinit var polyline: String

    override fun toString(): String {
        return "HERERouteSectionDTO(summary=$summary, polyline='$polyline')"
    }
}
