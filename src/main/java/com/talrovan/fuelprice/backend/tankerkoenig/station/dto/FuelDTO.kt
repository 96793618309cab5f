package com.talrovan.fuelprice.backend.tankerkoenig.station.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The price of one fuel, e.g. name "Super E5"; lastChange holds the amount and ISO time of the
 * latest change.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class FuelDTO {
    /**
     * All fields are nullable, because any of them can be missing from the JSON.
     */
    var name: String? = null
    var price: Double? = null
    var lastChange: LastChangeDTO? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class LastChangeDTO {
        var amount: Double? = null
        /**
         * ISO text; it is not parsed here.
         */
        var timestamp: String? = null
    }
}
