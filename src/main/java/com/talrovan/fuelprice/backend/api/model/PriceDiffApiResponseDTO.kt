package com.talrovan.fuelprice.backend.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * Lowest and highest current price per fuel type
 */
data class PriceDiffApiResponseDTO(
    @get:JsonProperty("e5Min") val e5Min: BigDecimal,
    @get:JsonProperty("e5Max") val e5Max: BigDecimal,
    @get:JsonProperty("e10Min") val e10Min: BigDecimal,
    @get:JsonProperty("e10Max") val e10Max: BigDecimal,
    @get:JsonProperty("dieselMin") val dieselMin: BigDecimal,
    @get:JsonProperty("dieselMax") val dieselMax: BigDecimal
)
