/*
 * Returns the hourly price average for a station, reading it from a disk cache when a fresh enough
 * entry exists. Otherwise it fetches the average from the web backend and stores the serialized
 * result. The cache lifetime is read from remote config on every call, and the hit and miss paths
 * each record their own tracking events. A cached entry that cannot be parsed is reported, deleted
 * and answered with an empty average rather than refetched.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.talrovan.SpritpreiseWebBackend
import com.talrovan.fuelprice.backend.filesystem.DiskCacheDataSource
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.config.RemoteConfig
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.frontend.control.remoteconfig.repository.RemoteConfigRepository
import com.talrovan.fuelprice.frontend.control.station.PriceAverageSerializer
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException

class GetHourlyPriceAverage(
    private val spritpreiseWebBackend: SpritpreiseWebBackend,
    private val trackEvent: TrackEvent,
    private val trackException: TrackException,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val diskCacheDataSource: DiskCacheDataSource,
) {

    suspend operator fun invoke(
        stationId: String,
    ): StationPriceAverage {
        val cacheTtlMs = remoteConfigRepository.getLong(RemoteConfig.PRICE_AVERAGE_CACHE_TTL_MS)
        val cacheKey = buildCacheKey(stationId)

        diskCacheDataSource.getCachedFile(cacheKey, cacheTtlMs)?.let {
            trackEvent(Event.EVENT_PRICE_AVERAGE_CACHE_HIT)
            return deserialize(it, cacheKey)
        }

        trackEvent(Event.EVENT_PRICE_AVERAGE_CACHE_MISS)
        trackEvent(Event.REQUEST_API_SPRITPREISE_WEB)
        val priceAverage = spritpreiseWebBackend.getHourlyPriceAverage(stationId)
        // Caching happens only after the fetch returns, so if the backend call throws, nothing is
        // written and the exception reaches the caller.
        diskCacheDataSource.cache(cacheKey, serialize(priceAverage))

        return priceAverage
    }

    private fun serialize(average: StationPriceAverage): ByteArray {
        return PriceAverageSerializer.serialize(average)
    }

    private suspend fun deserialize(
        json: ByteArray,
        cacheKey: String,
    ): StationPriceAverage {
        return try {
            PriceAverageSerializer.deserialize(json)
        } catch (e: Exception) {
            trackException(e)
            diskCacheDataSource.remove(cacheKey)
            // Because the broken entry was removed just before, a later call goes back to the
            // backend instead of reading the same bytes again.
            StationPriceAverage(emptyList(), emptyMap())
        }
    }

    private fun buildCacheKey(stationId: String): String {
        // For station id abc the key is price-avg_abc.json, giving one cache entry per station.
        return "price-avg_$stationId.json"
    }

}
