package com.talrovan.fuelprice.backend.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Price difference to average per brand
 */
data class PricesBrandsAverageApiResponseDTO(
    @get:JsonProperty("brands") val brands: List<BrandPriceAvgDTO>
)
