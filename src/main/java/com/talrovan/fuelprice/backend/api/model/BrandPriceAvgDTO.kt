package com.talrovan.fuelprice.backend.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * Price difference to average with brand name
 */
data class BrandPriceAvgDTO(
    @get:JsonProperty("name") val name: String,
    @get:JsonProperty("priceDifferenceToAverage") val priceDifferenceToAverage: BigDecimal
)
