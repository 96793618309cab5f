/*
 * Provides a station's hourly price averages, from a cached file while it is still within its TTL,
 * or else from the backend. A fetched response is serialized and stored under a per-station key
 * before it is returned. Tracking events record cache hits, misses and backend requests. If a
 * cached file cannot be deserialized, the error is reported, the file is deleted and an empty
 * result is returned.
 */
package com.talrovan.fuelprice.frontend.control.services.station.priceaverage

import com.talrovan.fuelprice.backend.talrovan.WannTankenBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.config.RemoteConfig
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.frontend.control.services.CachingService
import com.talrovan.fuelprice.frontend.control.services.RemoteConfigService
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.station.PriceAverageSerializer
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

class PriceAverageService(private val wannTankenBackend: WannTankenBackend,
                          private val trackingService: TrackingService,
                          private val exceptionService: ExceptionService,
                          private val remoteConfigService: RemoteConfigService,
                          private val cachingService: CachingService) {

    /**
     * A hit records one event; a miss records a miss and an API request before calling the
     * backend. Exceptions from the backend are not caught here, so nothing is cached on failure.
     */
    fun getHourlyPriceAverage(stationId: String): StationPriceAverage {
        // The TTL is read on every call, so a changed remote value takes effect at the next
        // lookup.
        val ttl = remoteConfigService.getLong(RemoteConfig.PRICE_AVERAGE_CACHE_TTL_MS)
        val key = buildCacheKey(stationId)
        val cache = cachingService.getCachedFile(key, ttl)

        if (cache != null) {
            trackingService.trackEvent(Event.EVENT_PRICE_AVERAGE_CACHE_HIT)

            return deserialize(cache, key)
        }

        trackingService.trackEvent(Event.EVENT_PRICE_AVERAGE_CACHE_MISS)
        trackingService.trackEvent(Event.REQUEST_API_WANN_TANKEN)

        val response = wannTankenBackend.getHourlyPriceAverage(stationId)
        // The serialized bytes go to the cache, while the caller receives the fetched object
        // itself.
        cachingService.cache(key, serialize(response))

        return response
    }

    private fun serialize(average: StationPriceAverage) = PriceAverageSerializer.serialize(average)

    /**
     * A failed parse deletes the entry, so the next call misses and fetches again instead of
     * failing on the same file.
     */
    private fun deserialize(json: ByteArray, key: String): StationPriceAverage {
        return try {
            PriceAverageSerializer.deserialize(json)
        } catch (ex: Exception) {
            exceptionService.report(ex)
            cachingService.remove(key)

            // return empty response for this time
            return StationPriceAverage(listOf(), mapOf())
        }
    }

    /**
     * Gives one file per station: id "abc" becomes "price-avg_abc.json". The id is inserted as it
     * is.
     */
    private fun buildCacheKey(stationId: String) = "price-avg_$stationId.json"

    private fun createMapper()
            = jacksonObjectMapper()
            .registerModule(JodaModule())
}
