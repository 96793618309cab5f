/*
 * Groups one station's recommended time spans with its hourly price rows.
 */
package com.talrovan.fuelprice.backend.talrovan.dto

data class StationPriceAverageDTO(
    val bestTimes: List<TimeSpanDTO>,
    val hourlyAverage: List<PriceAverageDTO>
)
