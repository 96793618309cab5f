/*
 * Builds per-fuel price histories for one station over a chosen time window. invoke fetches the
 * raw history on the IO dispatcher and runs e5, e10 and diesel each through
 * prepareAndFilterPriceHistory. That step sorts a copy, stores each entry's difference to its
 * predecessor, cuts the list to the window, and adds synthetic points at the window start and at
 * the current time. Failures and all-empty results both become PriceHistoryErrorOccurred.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.backend.tankerkoenig.history.PriceHistoryBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration.WEEK
import com.talrovan.fuelprice.frontend.control.station.usecase.FindMostRecentPrice
import com.talrovan.fuelprice.frontend.control.station.usecase.PriceDateComparator
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException

import java.util.Collections
import java.util.LinkedList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.collections4.CollectionUtils

class GetPriceHistory(
    private val priceHistoryBackend: PriceHistoryBackend,
    private val findMostRecentPrice: FindMostRecentPrice,
    private val trackEvent: TrackEvent,
    private val trackException: TrackException
) {

    /**
     * The event is tracked before the request, so failed attempts count too. Any exception goes to
     * trackException and becomes PriceHistoryErrorOccurred instead of reaching the caller. One
     * non-empty fuel list is enough to return PriceHistoryPresent.
     */
    suspend operator fun invoke(stationId: String, duration: StationHistoryDuration): PriceHistoryResults {
        return withContext(Dispatchers.IO) {
            try {
                trackEvent(Event.REQUEST_TANKERKOENIG_PRICE_HISTORY)
                val priceHistory = priceHistoryBackend.getPriceHistory(stationId)
                val e5 = prepareAndFilterPriceHistory(priceHistory.e5, duration)
                val e10 = prepareAndFilterPriceHistory(priceHistory.e10, duration)
                val diesel = prepareAndFilterPriceHistory(priceHistory.diesel, duration)
                if (e5.isEmpty() && e10.isEmpty() && diesel.isEmpty()) {
                    PriceHistoryErrorOccurred
                } else {
                    PriceHistoryPresent(PriceHistory(e5, e10, diesel))
                }
            } catch (e: Exception) {
                trackException(e)
                PriceHistoryErrorOccurred
            }
        }
    }

    /**
     * Sorting must precede calculateLastChange because it compares neighbours. Differences are
     * computed on the full list, so the first entry inside the window still refers to an older
     * price. For WEEK the first sorted entry is copied to the week-ago time stamp instead of
     * asking findMostRecentPrice.
     */
    private fun prepareAndFilterPriceHistory(priceList: List<Price>, duration: StationHistoryDuration): MutableList<Price> {
        val priceListCopy = priceList.toMutableList()
        sortByDate(priceListCopy)
        calculateLastChange(priceListCopy)
        val filteredPriceList = filter(priceListCopy, duration)
        setMostRecentPriceAsCurrentPrice(priceListCopy, filteredPriceList)
        if(duration != WEEK) {
            setOldestPriceAsStartPrice(priceListCopy, filteredPriceList, getTimeStampHoursAgo(duration.inHours))
        } else {
            if(CollectionUtils.isNotEmpty(priceListCopy)) {
                filteredPriceList.add(0, priceListCopy[0].copy(lastChangeTimeStamp = getTimeStampHoursAgo(WEEK.inHours)))
            }
        }
        return filteredPriceList
    }

    /**
     * Keeps entries stamped at or after the hour-rounded window start and drops entries without a
     * time stamp. WEEK skips filtering but still returns a new list, so later inserts leave the
     * sorted copy untouched.
     */
    private fun filter(prices: List<Price>, duration: StationHistoryDuration): MutableList<Price> {
        if (duration == WEEK) {
            return prices.toMutableList()
        }
        val filteredPriceHistory = LinkedList<Price>()
        val startHour = getTimeStampHoursAgo(duration.inHours)
        prices.forEach {
            val lastChangeTimeStamp = it.lastChangeTimeStamp
            if (lastChangeTimeStamp != null && lastChangeTimeStamp >= startHour) {
                filteredPriceHistory.add(it)
            }
        }
        return filteredPriceHistory
    }

    /**
     * Puts a copy of the price findMostRecentPrice picks, stamped with the window start, at index
     * 0. Nothing is added if no price is found or if it already carries exactly that time stamp,
     * which avoids two points at one instant.
     */
    private fun setOldestPriceAsStartPrice(allPrices: List<Price>, listToAddTo: MutableList<Price>, timeStamp: Long) {
        val mostRecentPrice = findMostRecentPrice(allPrices, timeStamp)
        if (mostRecentPrice != null) {
            val mostRecentPriceTimeStamp = mostRecentPrice.lastChangeTimeStamp
            if (mostRecentPriceTimeStamp == null || mostRecentPriceTimeStamp != timeStamp) {
                listToAddTo.add(0, mostRecentPrice.copy(lastChangeTimeStamp = timeStamp))
            }
        }
    }

    /**
     * Appends a copy stamped now, so the series reaches the present.
     */
    private fun setMostRecentPriceAsCurrentPrice(allPrices: List<Price>, listToAddTo: MutableList<Price>) {
        val timeStamp = System.currentTimeMillis()
        val mostRecentPrice = findMostRecentPrice(allPrices, timeStamp)
        if (mostRecentPrice != null) {
            listToAddTo.add(mostRecentPrice.copy(lastChangeTimeStamp = timeStamp))
        }
    }

    private fun sortByDate(prices: MutableList<Price>) {
        Collections.sort(prices, PriceDateComparator())
    }

    /**
     * Each entry from index 1 gets its value minus the previous value, e.g. 1.55 after 1.50 gives
     * 0.05. Index 0 keeps its own lastChange. Only value is read, which copy leaves unchanged, so
     * walking backwards is safe.
     */
    private fun calculateLastChange(prices: MutableList<Price>) {
        if (!CollectionUtils.isEmpty(prices)) {
            var i = prices.size - 1
            while (i > 0) {
                val currentPrice = prices[i].value
                val previousPrice = prices[i - 1].value
                prices[i] = prices[i].copy(lastChange = currentPrice.subtract(previousPrice))
                i--
            }
        }
    }

    /**
     * Return time stamp MILLIS hours ago
     */
    private fun getTimeStampHoursAgo(amountOfHours: Int): Long {
        // Example: now 7,500,000 ms and 1 hour gives 3,900,000. Subtracting the 300,000 remainder
        // leaves 3,600,000, a full hour.
        var timeStampHoursAgo = System.currentTimeMillis() - (amountOfHours * 3600000).toLong()
        // 3600000 = 1 Hour in Millis
        timeStampHoursAgo -= timeStampHoursAgo % 3600000
        return timeStampHoursAgo
    }

}
