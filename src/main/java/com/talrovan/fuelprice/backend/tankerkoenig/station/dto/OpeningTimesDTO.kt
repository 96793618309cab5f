/*
 * Jackson-bound opening hours: day labels plus their time ranges, either of which may stay null.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class OpeningTimesDTO : Serializable {
    var days: List<String>? = null
    var times: List<OpeningTimeDTO>? = null
}
