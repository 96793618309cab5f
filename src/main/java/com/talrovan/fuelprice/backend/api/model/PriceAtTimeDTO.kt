/*
 * Holds E5, E10 and diesel prices at a given time; any price missing from the JSON stays null.
 */
package com.talrovan.fuelprice.backend.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

data class PriceAtTimeDTO(
    @get:JsonProperty("time") val time: String,
    @get:JsonProperty("e5") val e5: BigDecimal? = null,
    @get:JsonProperty("e10") val e10: BigDecimal? = null,
    @get:JsonProperty("diesel") val diesel: BigDecimal? = null
)
