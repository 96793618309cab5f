/*
 * Holds one date's E5, E10 and diesel prices, which Jackson fills from the JSON fields of the same
 * names.
 */
package com.talrovan.fuelprice.backend.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

data class PriceAtDateDTO(
    @get:JsonProperty("date") val date: String,
    @get:JsonProperty("e5") val e5: BigDecimal,
    @get:JsonProperty("e10") val e10: BigDecimal,
    @get:JsonProperty("diesel") val diesel: BigDecimal
)
