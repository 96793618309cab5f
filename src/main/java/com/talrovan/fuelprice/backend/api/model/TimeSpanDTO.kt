package com.talrovan.fuelprice.backend.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Times of day as text, e.g. "18:00"
 */
data class TimeSpanDTO(
    @get:JsonProperty("start") val start: String,
    @get:JsonProperty("end") val end: String
)
