/*
 * A latitude and longitude read from JSON; unknown keys are skipped and a missing coordinate stays
 * 0.0.
 */
package com.talrovan.fuelprice.backend.here.autocomplete.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(
    ignoreUnknown = true
)
class HEREPositionDTO {
    var lat: Double = 0.0
    var lng: Double = 0.0

    override fun toString() =
        "HEREPositionDTO(lat=$lat, lng=$lng)"
}
