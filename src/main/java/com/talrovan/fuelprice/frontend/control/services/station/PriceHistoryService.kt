package com.talrovan.fuelprice.frontend.control.services.station

import com.talrovan.fuelprice.backend.tankerkoenig.history.PriceHistoryBackend
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration
import com.talrovan.fuelprice.frontend.control.services.TrackingService

import java.util.Comparator
import java.util.LinkedList

import org.apache.commons.collections4.CollectionUtils

class PriceHistoryService(private val priceHistoryBackend: PriceHistoryBackend, private val trackingService: TrackingService) {

    companion object {
        // 7 days in milliseconds
        private const val SEVEN_DAYS = 7 * 24 * 60 * 60 * 1000
    }

    /**
     * Gets the price history of a gas station and is trying to optimize the Date object of each price.
     * lastChangeTimeStamp can contain three different things:
     * 1) "start and end point" - The time stamp of the last change in the requested time interval.
     *    If there was no recent change, this is set back to the start of the time frame. The
     *    price is the price at this point in time. This is also true for the current price point
     *    (now). Here, the current Fuel price is taken and the time stamp is set to right now and
     *    the price is the current price. This is to get the price up-to-date when a chart is shown.
     *    At least one price will be here. Except when there was no price change in the selected time
     *    and there was no price before. Then none is set.
     * 2) "steps" - A point in time where the price changed. The price is still the old one, and a
     *    step to the new one is shown.
     * 3) "change in the selected time frame" - A change in the selected time-frame. If the change
     *    in the history is set after ther start of the time frame, this time-point is taken. If
     *    both are before the start point of the time frame, nothing will be shown.
     */
    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getPriceHistory(stationId: String, amountOfHours: Int? = null): PriceHistory {
        trackingService.trackEvent(Event.REQUEST_TANKERKOENIG_PRICE_HISTORY)
        val fullHistory: PriceHistory = priceHistoryBackend.getPriceHistory(stationId)
        return PriceHistory(prepareAndFilterPriceHistory(fullHistory.e5, amountOfHours),
            prepareAndFilterPriceHistory(fullHistory.e10, amountOfHours),
            prepareAndFilterPriceHistory(fullHistory.diesel, amountOfHours))
    }

    /**
     * Utility method to get the right price object based on the provided fuel type.
     *
     * @param priceHistory relevant price history the get the price from
     * @param fuelType fuel type of the price you want to see
     * @param timeStamp time stamp which represents the point in time the price is needed
     * @return the requested Price object. Can be null if no object was found.
     */
    fun getPriceFromHistory(priceHistory: PriceHistory?, fuelType: FuelType, timeStamp: Long): Price? {
        if (priceHistory == null) return null
        val targetHistory: List<Price>
        when (fuelType) {
            FuelType.PETROL_E5 -> targetHistory = priceHistory.e5
            FuelType.PETROL_E10 -> targetHistory = priceHistory.e10
            FuelType.DIESEL -> targetHistory = priceHistory.diesel
            else -> return null
        }
        // Copied before sorting so the caller's history list is left unchanged.
        val targetHistoryDateSorted = targetHistory.toMutableList()
        sortByDate(targetHistoryDateSorted)
        return getPriceFromHistory(targetHistoryDateSorted, timeStamp)
    }

    /**
     * This method is taking a history for one fuel type and is looking for the given time stamp.
     * It will the first price object it is finding where the time stamp is equal or older that the given
     * timestamp is looking. If no time stamp at all is found that is equal or older, null is returned.
     *
     * @param priceHistory a price history sorted by date, ascending. The most recent is at the last index.
     * @param timeStamp the time stamp we want to have the price for.
     * @return the found price at the given time stamp or null if no price was found.
     */
    private fun getPriceFromHistory(priceHistory: List<Price>, timeStamp: Long): Price? {
        // Walks from the newest entry backwards, so the first match is the latest price not newer
        // than timeStamp. Entries without a time stamp are skipped.
        for (i: Int in priceHistory.size - 1 downTo 0) {
            val price = priceHistory.get(i)
            val priceTimeStamp = price.lastChangeTimeStamp
            if (priceTimeStamp != null) {
                if (timeStamp == priceTimeStamp) {
                    return price
                } else if (timeStamp > priceTimeStamp) {
                    return price
                }
            }
        }
        return null
    }

    /**
     * This method is sorts price list by date, calculates the last changes, filter out the relevant history and
     * adds a few extra points at the beginning an at the end.
     *
     * @return the prepared price list
     */
    private fun prepareAndFilterPriceHistory(priceList: List<Price>, amountOfHours: Int?): List<Price> {
        val mutablePriceList = priceList.toMutableList()
        sortByDate(mutablePriceList)
        // Sets each item's last change (after the first) to its difference from the previous one,
        // e.g. values 1.50, 1.55, 1.52 get the changes 0.05 and -0.03; the values stay prices.
        calculateLastChange(mutablePriceList)
        val relevantPriceList = filter(mutablePriceList, amountOfHours)
        // Looks up in the full sorted list, not the filtered one, so a price that changed before
        // the window still appears as the current point at "now".
        setMostRecentPriceAsCurrentPrice(mutablePriceList, relevantPriceList)

        // With a window, the start point is the price in force at the window's start. Without one,
        // everything is kept and a fixed point one week back is added instead.
        if (amountOfHours != null) {
            // Adds a price point at the beginning of the timeline. Here I'm looking for the most
            // recent price change before the relevant timeline.
            setOldestPriceAsStartPrice(mutablePriceList, relevantPriceList, getTimeStampHoursAgo(amountOfHours))
        } else {
            if (CollectionUtils.isNotEmpty(mutablePriceList)) {
                // In case the user wants to see all, we need to set a point a week (168 hours) back so i
                // can show the last price at the beginning of the time slot. This has no impact to the
                // toolbox which shows the right data. For showing the graph, I need to add a 0 point.
                // This only affects the first price (e.g. e5, e10, or Diesel). The rest is not disturbed.
                relevantPriceList.add(0,
                        mutablePriceList[0].copy(lastChangeTimeStamp = getTimeStampHoursAgo(StationHistoryDuration.WEEK.inHours)))
            }
        }
        return relevantPriceList
    }

    /**
     * Shortens the history of a price according to the amount of hours back selected by the user.
     *
     * @param prices the price history for one fuel type as a list of objects.
     * @return the shortened history as a new list. The list can be empty if no relevant price
     *            history happened in the selected time slot.
     */
    private fun filter(prices: List<Price>, amountOfHours: Int? = null): MutableList<Price> {
        if (amountOfHours == null) {
            return prices.toMutableList()
        } else {
            val relevantPriceHistory = LinkedList<Price>()
            val timeStampToStartAt = getTimeStampHoursAgo(amountOfHours)
            for (historyItem: Price in prices) {
                if (historyItem.lastChangeTimeStamp != null && historyItem.lastChangeTimeStamp!! >= timeStampToStartAt) {
                    relevantPriceHistory.add(historyItem)
                }
            }
            return relevantPriceHistory
        }
    }

    /**
     * This method searches for the oldest price in your time frame of interest and adds this point
     * at the beginning of your time frame with the beginning date of your shown time frame.
     */
    private fun setOldestPriceAsStartPrice(allPrices: List<Price>, listToAddTo: MutableList<Price>, timeStamp: Long) {
        // Finds the newest price at or before the window start in the full list; if every change
        // is newer than the start, nothing is added.
        val startPrice = getPriceFromHistory(allPrices, timeStamp)
        if (startPrice != null) {
            // Skips the extra point when a change falls exactly on the start, so no duplicate time
            // stamp appears.
            if (startPrice.lastChangeTimeStamp == null || startPrice.lastChangeTimeStamp != timeStamp) {
                listToAddTo.add(0, startPrice.copy(lastChangeTimeStamp = timeStamp))
            }
        }
    }

    /**
     * This method searches for the most recent price and add it to the list with today's time stamp.
     * It assumes, that the all prices are ordered by date, ascending.
     */
    private fun setMostRecentPriceAsCurrentPrice(allPrices: List<Price>, listToAddTo: MutableList<Price>) {
        val now = System.currentTimeMillis()
        val mostRecentPrice = getPriceFromHistory(allPrices, now)
        if (mostRecentPrice != null) {
            listToAddTo.add(mostRecentPrice.copy(lastChangeTimeStamp = now))
        }
    }

    private fun sortByDate(prices: MutableList<Price>) {
        prices.sortWith(PriceDateComparator())
    }

    /**
     * Will iterate over the list and calculate the change differences between the prices
     * and will set the last change of each item (except the first one) to that difference.
     */
    private fun calculateLastChange(prices: MutableList<Price>) {
        if (CollectionUtils.isEmpty(prices)) return

        for (i: Int in prices.size - 1 downTo 1) {
            prices[i] = prices[i].copy(lastChange = prices[i].value.subtract(prices[i - 1].value))
        }
    }

    private fun getTimeStampHoursAgo(amountOfHours: Int): Long {
        // Widened to Long before multiplying so large hour counts don't overflow Int; 24 hours
        // gives 86,400,000 ms.
        return System.currentTimeMillis() - (amountOfHours.toLong() * 60 * 60 * 1000)
    }

    /**
     * Items with a missing time stamp sort before those with one and keep their relative order.
     */
    class PriceDateComparator : Comparator<Price> {
        override fun compare(o1: Price, o2: Price): Int {
            return if (o1.lastChangeTimeStamp != null && o2.lastChangeTimeStamp != null) {
                o1.lastChangeTimeStamp!!.compareTo(o2.lastChangeTimeStamp!!)
            } else if (o1.lastChangeTimeStamp == null && o2.lastChangeTimeStamp == null) 0
            else if (o1.lastChangeTimeStamp == null) -1 else 1
        }
    }
}
