package com.talrovan.fuelprice.backend.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Cheapest times of day and hourly average prices of one station
 */
data class StationApiResponseDTO(
    @get:JsonProperty("bestTimes") val bestTimes: List<TimeSpanDTO>,
    @get:JsonProperty("hourlyAverage") val hourlyAverage: List<PriceAtTimeDTO>
)
