/*
 * Jackson target for the history response, with one entry list per fuel under the keys E5, E10 and
 * Diesel, plus the station field.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.history.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class PriceHistoryResponseDTO {

    /**
     * A missing key leaves the list null, which the mapper treats as empty.
     */
    @JsonProperty("E5")
    var e5: List<PriceHistoryEntryDTO>? = null

    @JsonProperty("E10")
    var e10: List<PriceHistoryEntryDTO>? = null

    @JsonProperty("Diesel")
    var diesel: List<PriceHistoryEntryDTO>? = null

    var station: String? = null
}
