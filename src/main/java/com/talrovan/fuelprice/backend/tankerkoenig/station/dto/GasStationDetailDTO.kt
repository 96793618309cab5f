/*
 * Adds state, all-day flag, overrides and opening times to the base station fields; unknown JSON
 * properties are ignored.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class GasStationDetailDTO : GasStationDTO() {

    var state: String? = null
    /**
     * Stays false when the JSON omits it.
     */
    var isWholeDay: Boolean = false
    var overrides: List<String>? = null
    var openingTimes: List<OpeningTimeDTO>? = null

}
