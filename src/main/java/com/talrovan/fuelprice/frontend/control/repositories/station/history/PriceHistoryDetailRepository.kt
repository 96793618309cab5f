/*
 * Loads a station's price history on the IO dispatcher, either in full or limited to a window of
 * hours taken from StationHistoryDuration. Each public loader goes through one private helper. The
 * helper wraps the service result as present, or reports the exception and returns the error
 * object. Looking up a price inside a history that is already loaded goes straight to the service.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.history

import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.PriceHistoryService
import com.talrovan.fuelprice.frontend.control.station.PriceHistoryErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.PriceHistoryPresent
import com.talrovan.fuelprice.frontend.control.station.PriceHistoryResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PriceHistoryDetailRepository(
    private val priceHistoryService: PriceHistoryService,
    private val exceptionService: ExceptionService
) {
    /**
     * Passes no hour limit, so the service receives null.
     */
    suspend fun loadFullPriceHistory(id: String): PriceHistoryResults {
        return loadPriceHistory(id)
    }

    /**
     * The window length comes from the enum constant's inHours value.
     */
    suspend fun loadPriceHistoryThreeDays(id: String): PriceHistoryResults {
        return loadPriceHistory(id, StationHistoryDuration.DAYS_3.inHours)
    }

    suspend fun loadPriceHistoryOneDay(id: String): PriceHistoryResults {
        return loadPriceHistory(id, StationHistoryDuration.DAYS_1.inHours)
    }

    suspend fun loadPriceHistoryTwelveHours(id: String): PriceHistoryResults {
        return loadPriceHistory(id, StationHistoryDuration.HOURS_12.inHours)
    }

    /**
     * Runs on the caller's thread with no IO switch and no catch, so service exceptions reach the
     * caller.
     */
    fun getPriceFromHistory(
        priceHistory: PriceHistory,
        fuelType: FuelType,
        timeStamp: Long
    ): Price? {
        return priceHistoryService.getPriceFromHistory(priceHistory, fuelType, timeStamp)
    }

    /**
     * All four loaders share this helper, and the full-history loader relies on amountOfHours
     * defaulting to null.
     */
    private suspend fun loadPriceHistory(id: String, amountOfHours: Int? = null) : PriceHistoryResults {
        return withContext(Dispatchers.IO) {
            try {
                PriceHistoryPresent(priceHistoryService.getPriceHistory(id, amountOfHours))
            } catch (e: Exception) {
                exceptionService.report(e)
                // This outcome carries no exception, so the details of the failure survive only in
                // the report.
                PriceHistoryErrorOccurred
            }
        }
    }

}
