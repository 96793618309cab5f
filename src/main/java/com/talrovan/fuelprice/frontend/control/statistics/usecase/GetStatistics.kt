/*
 * Combines four backend requests into a single StatisticsPresent and keeps it in the cache field.
 * The requests run one after another on the IO dispatcher. While the cache is set, invoke returns
 * it at once, with no request and no tracking. An exception from any of the four requests abandons
 * the whole result: it is reported through trackException and returned as StatisticsErrorOccurred.
 * That error is not cached, so the next call repeats all four requests.
 */
package com.talrovan.fuelprice.frontend.control.statistics.usecase

import com.talrovan.fuelprice.backend.talrovan.SpritpreiseWebBackend
import com.talrovan.fuelprice.backend.tankerkoenig.statistics.TankerkoenigStatisticsBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.statistics.HistoryDuration
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads all statistics sections at once; a success is kept until clearCache is called.
 */
class GetStatistics(
    private val tankerkoenigStatisticsBackend: TankerkoenigStatisticsBackend,
    private val spritpreiseWebBackend: SpritpreiseWebBackend,
    private val trackEvent: TrackEvent,
    private val trackException: TrackException
) {

    private var cache: StatisticsPresent? = null

    suspend operator fun invoke(): StatisticsResults {
        cache?.let { return it }
        return withContext(Dispatchers.IO) {
            try {
                // Tracked once per load that misses the cache, before the first request, so loads
                // that later fail are counted too.
                trackEvent(Event.REQUEST_API_SPRITPREISE_WEB)
                StatisticsPresent(
                    priceStatistics = tankerkoenigStatisticsBackend.getCurrentPriceStatistics(),
                    priceRange = spritpreiseWebBackend.getPriceRange(),
                    priceHistory = spritpreiseWebBackend.getPriceHistory(HistoryDuration.DAYS_14),
                    brandsComparison = spritpreiseWebBackend.getBrandsComparison()
                ).also { cache = it }
            } catch (e: Exception) {
                trackException(e)
                StatisticsErrorOccurred(e)
            }
        }
    }

    fun clearCache() {
        cache = null
    }
}
