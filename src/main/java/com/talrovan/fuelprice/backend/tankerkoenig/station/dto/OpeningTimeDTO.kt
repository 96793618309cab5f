package com.talrovan.fuelprice.backend.tankerkoenig.station.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

/**
 * Times of day as text, e.g. "06:00" and "22:00".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class OpeningTimeDTO : Serializable {
    /**
     * Null when a value is missing. Serializable, so instances can be written with Java
     * serialization.
     */
    var open: String? = null
    var close: String? = null
}
