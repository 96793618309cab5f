package com.talrovan.fuelprice.frontend.control.services.station

import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.OpeningTime
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.objects.station.recommendation.FuelUpRecommendation
import com.talrovan.fuelprice.domain.objects.station.recommendation.Time
import com.talrovan.fuelprice.domain.objects.station.recommendation.TimeSpan
import com.talrovan.fuelprice.domain.objects.time.Clock
import org.apache.commons.collections4.CollectionUtils
import java.math.BigDecimal
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.LinkedList

class FuelUpRecommendationService(
    private val gasStationService: GasStationService,
    private val priceHistoryService: PriceHistoryService,
    private val clock: Clock
) {

    fun getRecommendation(stationId: String, fuelType: FuelType): FuelUpRecommendation? {
        val priceHistory = getPriceHistoryForFuelType(stationId, fuelType) ?: return null
        val recommendedFuelUpTimes = findRecommendedTimes(stationId, priceHistory)
        if (CollectionUtils.isEmpty(recommendedFuelUpTimes)) {
            return null
        }
        val fuelUpRecommendedNow = isFuelUpRecommendedNow(stationId, priceHistory)
        val fuelUpRecommendedNowHurryUpTill = if (fuelUpRecommendedNow) {
            isFuelUpRecommendedNowHurryUp(recommendedFuelUpTimes)
        } else {
            null
        }
        val nextRecommendedFuelUpTime = findNextRecommendedFuelUpTime(recommendedFuelUpTimes)
        return FuelUpRecommendation(
            fuelUpRecommendedNow,
            fuelUpRecommendedNowHurryUpTill,
            nextRecommendedFuelUpTime,
            recommendedFuelUpTimes
        )
    }

    private fun isFuelUpRecommendedNow(stationId: String, priceHistory: List<Price>): Boolean =
        isCurrentPriceNearLowest(stationId, priceHistory) && gasStationService.getGasStationDetails(stationId).isOpen

    private fun isFuelUpRecommendedNowHurryUp(recommendedFuelUpTimes: List<TimeSpan>): Time? {
        // Returns the end of a span that is still open in 5 minutes but closed in 30, i.e. the
        // cheap window ends within roughly half an hour.
        return recommendedFuelUpTimes
            .filter { recommendedFuelUpTime -> recommendedFuelUpTime.contains(clock.now().plusMinutes(5)) }
            .filter { recommendedFuelUpTime -> !recommendedFuelUpTime.contains(clock.now().plusMinutes(30)) }
            .firstOrNull()?.end
    }

    private fun isCurrentPriceNearLowest(stationId: String, priceHistory: List<Price>): Boolean {
        val priceHistoryWithTimeStamps = priceHistory.filter { it.lastChangeTimeStamp != null }
        val relevantPriceHistoryWithTimeStamps =
            priceHistoryWithTimeStamps.filter { it.lastChangeTimeStamp!! >= clock.getCurrentTime() - TWO_DAYS_IN_MS }
        val lowestPrice =
            getLowestPrices(relevantPriceHistoryWithTimeStamps, getTodaysOpeningTime(stationId)).map { it.value }
                .minOrNull() ?: return false

        // The latest entry of the full history is taken as the current price and counts as near
        // lowest when it is at most 0.01 above the two-day minimum.
        return priceHistory.last().value <= lowestPrice.add(BigDecimal.valueOf(0.01))
    }

    private fun findNextRecommendedFuelUpTime(recommendedFuelUpTimes: List<TimeSpan>): TimeSpan? {
        val now = clock.now()
        var bestTimeSpan: TimeSpan? = null
        var bestDifferenceSoFar = Long.MAX_VALUE
        for (timeSpan: TimeSpan in recommendedFuelUpTimes) {
            if (timeSpan.start.millis < now.millis) continue
            val nextDifference = timeSpan.start.millis - now.millis
            if (nextDifference < bestDifferenceSoFar) {
                bestTimeSpan = timeSpan
                bestDifferenceSoFar = nextDifference
            }
        }
        // When no span starts later than now, the earliest span in the list is returned, which by
        // ordering is the first of the day.
        if (bestTimeSpan == null && CollectionUtils.isNotEmpty(recommendedFuelUpTimes)) bestTimeSpan =
            recommendedFuelUpTimes[0]
        return bestTimeSpan
    }

    private fun findRecommendedTimes(stationId: String, priceHistory: List<Price>): List<TimeSpan> {
        val pricesPerDay: MutableMap<Int, MutableList<Price>> = mutableMapOf()
        // Prices without a timestamp are grouped under day -1 rather than dropped.
        priceHistory.forEach { price -> pricesPerDay.getOrPut(getDay(price.lastChangeTimeStamp)) { mutableListOf() }.add(price) }

        val todaysOpeningTime = getTodaysOpeningTime(stationId)
        // find lowest price per day
        val lowestPricesPerDay = mutableListOf<TimeSpan>()
        pricesPerDay.values.forEach { pricePerDay ->
            lowestPricesPerDay.addAll(
                getTimeSpansOfLowestPrices(pricePerDay, priceHistory, todaysOpeningTime)
            )
        }

        // drop time spans and create a list where each 5-min-bucket is a single point in time
        val timeBuckets = breakUpTimeSpansTo5MinuteBuckets(lowestPricesPerDay, todaysOpeningTime)
        // create time spans from that
        val timeSpans = buildTimeSpansOf5MinuteBuckets(timeBuckets)
        // remove time spans that are not at least 30 minutes long
        val relevantTimeSpans =
            timeSpans.filter { timeSpan -> timeSpan.durationInMillis >= THIRTY_MINUTES_IN_MS }
        // round to 15-mins boundaries (start up, end down)
        val roundedUpRelevantTimeSpans =
            relevantTimeSpans.map { timeSpan -> TimeSpan(timeSpan.start.roundUpTo(15), timeSpan.end.roundDownTo(15)) }
        // drop all roundedUpRelevantTimeSpans that are now too short after rounding
        val veryRelevantTimeSpans =
            roundedUpRelevantTimeSpans.filter { timeSpan -> timeSpan.durationInMillis >= THIRTY_MINUTES_IN_MS }
        // retain only the longest 4 time spans, ordered by start
        return veryRelevantTimeSpans.sortedBy { it.durationInMillis }.takeLast(4).sortedBy { it.start.millis }
    }

    private fun buildTimeSpansOf5MinuteBuckets(timeBuckets: List<Time>): List<TimeSpan> {
        val timeSpanStarts = timeBuckets.filter { timeBucket ->
            val leftContained = timeBuckets.contains(timeBucket.minusMinutes(5))
            val rightContained = timeBuckets.contains(timeBucket.plusMinutes(5))
            // A bucket with exactly one neighbour is a run boundary, so boundaries come in
            // start/end pairs; a lone bucket with no neighbours is dropped, and a run whose last
            // slot sits next to its first in time breaks this pairing.
            leftContained != rightContained // keep only the start and the end of each run of adjacent buckets
        }
        // Pairs are taken in list order, so the bucket list must already be sorted (and rotated
        // for midnight); an odd count would leave a one-element chunk and fail on index 1.
        return timeSpanStarts.chunked(2).map { timeSpanStartsAndEnds ->
            TimeSpan(
                timeSpanStartsAndEnds[0],
                timeSpanStartsAndEnds[1]
            )
        }
    }

    private fun breakUpTimeSpansTo5MinuteBuckets(
        lowestPricesPerDay: List<TimeSpan>,
        todaysOpeningTime: OpeningTime?
    ): List<Time> {
        // break up time spans to 5-minute buckets (might be multiple ones per day)
        val fiveMinuteBucketsWithUpscaledDuplicates = lowestPricesPerDay.fold(mutableListOf<Time>()) { all, next ->
            // yes, we add the time buckets as duplicates here to control scale later on
            all.addAll(get5MinuteTimesWithin(next))
            all
        }
        // count how many times each 5-min-slot appears (in order to select the ones that occur at least 6 times)
        val timesBucketCount: MutableMap<Time, MutableList<Time>> = mutableMapOf()
        fiveMinuteBucketsWithUpscaledDuplicates.forEach { timesBucketCount.getOrPut(it) { mutableListOf() }.add(it) }
        return timesBucketCount
            // remove all 5-min-buckets that appeared fewer than 6 times
            .filter { it.value.size >= 6 }
            // remove times outside business hours
            .filter { todaysOpeningTime?.timeSpan?.contains(it.key) ?: true }
            .keys
            .sortedBy { it.millis }
            .toMutableList()
            // rotate until the last value is not adjacent anymore to the first one, so spans across midnight stay contiguous
            .apply {
                var rotations = 0
                while (this.isNotEmpty() && rotations++ < this.size && this.last().plusMinutes(5) == this.first()) Collections.rotate(this, 1)
            }
    }

    private fun getTimeSpansOfLowestPrices(
        pricesPerDay: MutableList<Price>,
        priceHistory: List<Price>,
        todaysOpeningTime: OpeningTime?
    ): List<TimeSpan> {
        return getLowestPrices(pricesPerDay, todaysOpeningTime)
            .filter { it.lastChangeTimeStamp != null }
            .filter { priceHistory.indexOf(it) + 1 != priceHistory.size } // make sure the current element is not the last one in the list
            .filter { priceHistory[priceHistory.indexOf(it) + 1].lastChangeTimeStamp != null }
            // skip prices that changed again before reaching the next 5-minute boundary
            .filter { price ->
                val nextChange = priceHistory[priceHistory.indexOf(price) + 1].lastChangeTimeStamp!!
                nextChange - nextChange % FIVE_MINUTES_IN_MS >= price.lastChangeTimeStamp!! - price.lastChangeTimeStamp!! % ONE_MINUTE_IN_MS
            }
            .map { price ->
                TimeSpan(
                    Time.ofTimestamp(price.lastChangeTimeStamp!!).roundUpTo(5),
                    // end the time span at the next price change
                    Time.ofTimestamp(priceHistory[priceHistory.indexOf(price) + 1].lastChangeTimeStamp!!).roundDownTo(5)
                )
            }
    }

    private fun get5MinuteTimesWithin(timeSpan: TimeSpan): List<Time> {
        val fiveMinuteIntervals: LinkedList<Time> = LinkedList()
        var currentIntervalStart: Time = timeSpan.start
        // a start after the end means the time span crosses midnight:
        // step forward until the time wraps around past the end
        while (currentIntervalStart.isAfter(timeSpan.end)) {
            fiveMinuteIntervals.add(currentIntervalStart)
            currentIntervalStart = currentIntervalStart.plusMinutes(5)
        }
        // collect 5 min blocks up to and including the end
        while (currentIntervalStart.isBefore(timeSpan.end) || currentIntervalStart == timeSpan.end) {
            fiveMinuteIntervals.add(currentIntervalStart)
            currentIntervalStart = currentIntervalStart.plusMinutes(5)
        }
        return fiveMinuteIntervals
    }

    private fun getTodaysOpeningTime(stationId: String): OpeningTime? {
        val openingTimes = gasStationService.getGasStationDetails(stationId).openingTimes ?: return null
        // Uses the default time zone and the current system day, not the injected clock.
        val day = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        return openingTimes.firstOrNull { it.daysOfWeek.contains(day) }
    }

    private fun getLowestPrices(prices: List<Price>, todaysOpeningTime: OpeningTime?): List<Price> {
        // group prices by value
        val pricesByValue: MutableMap<BigDecimal, MutableList<Price>> = mutableMapOf()
        prices
            // filter prices that fit business hours
            .filter {
                if (todaysOpeningTime?.timeSpan != null && it.lastChangeTimeStamp != null)
                    todaysOpeningTime.timeSpan!!.contains(Time.ofTimestamp(it.lastChangeTimeStamp!!))
                else
                    true
            }
            .forEach { price -> pricesByValue.getOrPut(price.value) { mutableListOf() }.add(price) }
        // find the two lowest prices
        val lowestPrices = pricesByValue.keys.sorted()
        if (lowestPrices.isEmpty()) {
            return emptyList()
        }
        val lowestPrice = lowestPrices[0]
        lowestPrices.getOrNull(1)?.let {
            // Prices within 0.02 of the lowest count as lowest too, e.g. 1.699 and 1.719 are both
            // kept; only the second distinct value is considered.
            if (lowestPrice.toDouble() + 0.02 >= it.toDouble()) {
                // if we found a second lowestPrice with a small delta, we take both
                return pricesByValue[lowestPrice]!! + pricesByValue[it]!!
            }
        }
        return pricesByValue[lowestPrice]!!
    }

    private fun getPriceHistoryForFuelType(stationId: String, fuelType: FuelType): List<Price>? {
        val priceHistory = priceHistoryService.getPriceHistory(stationId)
        // An empty history yields no recommendation instead of an empty price list.
        if (priceHistory.isEmpty()) return null
        return when (fuelType) {
            FuelType.PETROL_E5 -> priceHistory.e5
            FuelType.PETROL_E10 -> priceHistory.e10
            FuelType.DIESEL -> priceHistory.diesel
            else -> throw IllegalArgumentException("Illegal fuel type '$fuelType'")
        }
    }

    private fun getDay(date: Long?): Int {
        return if (date == null) -1 else {
            val instance = Calendar.getInstance()
            instance.setTime(Date(date))
            instance[Calendar.DAY_OF_WEEK]
        }
    }

    companion object {
        private const val TWO_DAYS_IN_MS = 172_800_000L
        private const val THIRTY_MINUTES_IN_MS = 1_800_000L
        private const val FIVE_MINUTES_IN_MS = 300_000L
        private const val ONE_MINUTE_IN_MS = 60_000L
    }
}
