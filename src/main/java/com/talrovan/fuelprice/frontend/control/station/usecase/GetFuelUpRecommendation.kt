/*
 * Turns a station's cheapest-price time spans into a fuel-up recommendation relative to the
 * current clock time. It returns null when the hourly average has no cheapest spans. Otherwise it
 * reports whether now lies in a cheap span, when a span that is about to close ends, the next span
 * to aim for, and the full list.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.recommendation.FuelUpRecommendation
import com.talrovan.fuelprice.domain.objects.station.recommendation.TimeSpan
import com.talrovan.fuelprice.domain.objects.station.recommendation.containsTime
import com.talrovan.fuelprice.domain.objects.time.Clock
import org.joda.time.LocalTime

class GetFuelUpRecommendation(
    private val getHourlyPriceAverage: GetHourlyPriceAverage,
    private val clock: Clock
) {
    suspend operator fun invoke(stationId: String): FuelUpRecommendation? {
        val priceAverage = getHourlyPriceAverage(stationId)

        // This early return also guarantees that recommendedTimes[0] in findNextRecommendation
        // never sees an empty list.
        if (priceAverage.timesWithCheapestPrice.isEmpty()) {
            return null
        }

        return FuelUpRecommendation(
            recommendedNow = isRecommendedNow(priceAverage.timesWithCheapestPrice),
            recommendedNowHurryUpEndTime = isRecommendedNowHurryUp(priceAverage.timesWithCheapestPrice),
            nextRecommendation = findNextRecommendation(priceAverage.timesWithCheapestPrice),
            recommendations = priceAverage.timesWithCheapestPrice
        )
    }

    private fun isRecommendedNow(
        recommendedTimes: List<TimeSpan>
    ): Boolean {
        return recommendedTimes.containsTime(clock.now())
    }

    private fun isRecommendedNowHurryUp(
        recommendedTimes: List<TimeSpan>
    ): LocalTime? {
        // The hurry-up end is the end of a span containing now but not now plus ten minutes. For
        // example, at 14:55 in a 14:00–15:00 span, 15:05 falls outside, so 15:00 is returned.
        return recommendedTimes
            .filter { it.contains(clock.now()) }
            .firstOrNull { it.contains(clock.now().plusMinutes(10)).not() }
            ?.end
    }

    private fun findNextRecommendation(
        recommendedTimes: List<TimeSpan>
    ): TimeSpan {
        val now = clock.now()
        // The first span in list order that starts after now is chosen. If none starts later
        // today, it falls back to the list's first span.
        return recommendedTimes.firstOrNull { it.start.isAfter(now) }
            ?: recommendedTimes[0]
    }
}
