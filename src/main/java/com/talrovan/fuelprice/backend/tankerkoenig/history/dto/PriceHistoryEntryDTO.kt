/*
 * Holds one entry of a history list: the moment a price took effect and that price as text.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.history.dto

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class PriceHistoryEntryDTO: Serializable {

    /**
     * The trailing Z expects a numeric offset without a colon, such as +0100.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
    var change: Date? = null
    /**
     * Kept as text; the mapper converts it.
     */
    var price: String? = null
}
