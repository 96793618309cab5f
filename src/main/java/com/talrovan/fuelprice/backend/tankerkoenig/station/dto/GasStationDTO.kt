package com.talrovan.fuelprice.backend.tankerkoenig.station.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One station of a station response; the street includes the house number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class GasStationDTO {
    var id: String? = null
    var name: String? = null
    var brand: String? = null
    var street: String? = null
    var postalCode: String? = null
    var place: String? = null
    var coords: CoordsDTO? = null
    /**
     * False when the field is missing from the response.
     */
    var isOpen: Boolean = false
    /**
     * Null, not empty, when the response has no fuels.
     */
    var fuels: List<FuelDTO>? = null
    var openingTimes: List<OpeningTimesDTO>? = null

    /**
     * Number of price changes in the last seven days.
     */
    var volatility: Int? = null

    /**
     * Timestamps with time zone offset, e.g. "2024-03-01T06:00:00+01:00".
     */
    var opensAt: String? = null
    var closesAt: String? = null

    /**
     * Both coordinates are null when the JSON leaves them out.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class CoordsDTO {
        var lat: Double? = null
        var lng: Double? = null
    }
}
