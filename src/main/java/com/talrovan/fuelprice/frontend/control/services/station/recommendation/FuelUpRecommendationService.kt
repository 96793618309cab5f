/*
 * Builds a fuel-up recommendation for one station from the cheapest time spans in its hourly price
 * average. getRecommendation fetches the averages once and passes that same span list to three
 * helpers. Each helper reads clock.now() on its own, so their answers may rest on slightly
 * different instants. No recommendation is built from an empty list, which keeps the index in
 * findNextRecommendation in range.
 */
package com.talrovan.fuelprice.frontend.control.services.station.recommendation

import com.talrovan.fuelprice.domain.objects.station.recommendation.FuelUpRecommendation
import com.talrovan.fuelprice.domain.objects.station.recommendation.TimeSpan
import com.talrovan.fuelprice.domain.objects.station.recommendation.containsTime
import com.talrovan.fuelprice.domain.objects.time.Clock
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.priceaverage.PriceAverageService

import org.joda.time.LocalTime

class FuelUpRecommendationService(
    private val priceAverageService: PriceAverageService,
    private val exceptionService: ExceptionService,
    private val clock: Clock
) {

    fun getRecommendation(stationId: String): FuelUpRecommendation? {
        val hourlyPriceAverage = priceAverageService.getHourlyPriceAverage(stationId)
        // With no cheapest spans there is nothing to recommend, so the caller gets null instead of
        // a recommendation with empty fields.
        return if (hourlyPriceAverage.timesWithCheapestPrice.isEmpty()) {
            null
        } else {
            FuelUpRecommendation(
                recommendedNow = isRecommendedNow(hourlyPriceAverage.timesWithCheapestPrice),
                recommendedNowHurryUpEndTime = isRecommendedNowHurryUp(hourlyPriceAverage.timesWithCheapestPrice),
                nextRecommendation = findNextRecommendation(hourlyPriceAverage.timesWithCheapestPrice),
                recommendations =  hourlyPriceAverage.timesWithCheapestPrice
            )
        }
    }

    private fun isRecommendedNow(recommendedTimes: List<TimeSpan>): Boolean {
        return recommendedTimes.containsTime(clock.now())
    }

    private fun isRecommendedNowHurryUp(recommendedTimes: List<TimeSpan>): LocalTime? {
        // The end time of the matching time-span for clock.now()
        // needs to be compared with now+10mins, if the end time is
        // before "now+10mins" then that time-span has closed before
        // the relevant time-span in 10 mins time
        return recommendedTimes
            .filter { it.contains(clock.now()) }
            .find {
                // Example: for a span of 12:00–12:30 at 12:25, the time 12:35 falls outside it, so
                // 12:30 is returned. At 12:10, the time 12:20 is still inside, so the result is
                // null and no hurry is signalled.
                it.contains(clock.now().plusMinutes(10)).not()
            }?.end
    }

    private fun findNextRecommendation(recommendedTimes: List<TimeSpan>): TimeSpan {
        val now = clock.now()
        // Takes the first span in list order whose start is strictly after now, so a span already
        // under way is never picked. If none starts later, it falls back to the first span. That
        // index is only safe because getRecommendation rejects an empty list.
        return recommendedTimes.find { it.start.isAfter(now) } ?: recommendedTimes[0]
    }

}
