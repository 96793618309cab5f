/*
 * Loads the price history for the requested duration from the web backend on the IO dispatcher and
 * returns it wrapped in StatisticsPriceHistoryPresent instead of throwing. Any Exception is first
 * reported through trackException and then returned as StatisticsPriceHistoryErrorOccurred.
 * Nothing is cached, so every call makes a fresh request.
 */
package com.talrovan.fuelprice.frontend.control.statistics.usecase

import com.talrovan.fuelprice.backend.talrovan.SpritpreiseWebBackend
import com.talrovan.fuelprice.domain.objects.statistics.HistoryDuration
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPriceHistoryStatistic(
    private val spritpreiseWebBackend: SpritpreiseWebBackend,
    private val trackException: TrackException
) {

    suspend operator fun invoke(duration: HistoryDuration): StatisticsPriceHistoryResults {
        return withContext(Dispatchers.IO) {
            try {
                StatisticsPriceHistoryPresent(spritpreiseWebBackend.getPriceHistory(duration))
            } catch (e: Exception) {
                trackException(e)
                StatisticsPriceHistoryErrorOccurred(e)
            }
        }
    }
}
