/*
 * Pairs the time spans with the cheapest price with an average price for each LocalTime key.
 */
package com.talrovan.fuelprice.domain.objects.station.average

import com.talrovan.fuelprice.domain.objects.station.recommendation.TimeSpan
import org.joda.time.LocalTime

data class StationPriceAverage(
    val timesWithCheapestPrice: List<TimeSpan>,
    val hourlyAverage: Map<LocalTime, PriceAverage>
)
