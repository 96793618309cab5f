/*
 * Route length and duration read from JSON; unknown keys are skipped and either value stays 0 when
 * absent.
 */
package com.talrovan.fuelprice.backend.here.route.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HERERouteSummaryDTO {
    /**
     * Length in meters
     */
    var length: Int = 0

    /**
     * Duration in seconds
     */
    var duration: Int = 0

    override fun toString(): String {
        return "HERERouteSummaryDTO(length=$length, duration=$duration)"
    }
}
