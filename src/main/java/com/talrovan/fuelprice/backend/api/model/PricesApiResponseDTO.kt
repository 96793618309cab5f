package com.talrovan.fuelprice.backend.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Average prices per day
 */
data class PricesApiResponseDTO(
    @get:JsonProperty("prices") val prices: List<PriceAtDateDTO>
)
