/*
 * Decorates another GasStationBackend: station searches and detail lookups go through a Guava
 * cache whose key is a text built from the arguments, and a miss calls the wrapped backend through
 * cached. Failures from that call are turned back into the adapter exceptions the interface
 * declares.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station

import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.log.logDebugVariantOnly
import com.talrovan.fuelprice.domain.objects.station.BackendGasStation
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.google.common.util.concurrent.UncheckedExecutionException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/**
 * Keeps each answer for two minutes, keyed by the call's arguments; widget requests always go to
 * the wrapped backend.
 */
class CachingGasStationBackendImpl(private val wrappedService: GasStationBackend) : GasStationBackend {

    /**
     * Entries expire two minutes after being written, whether or not they are read in between.
     */
    private val cache: Cache<String, List<BackendGasStation>> =
        CacheBuilder.newBuilder().expireAfterWrite(2, TimeUnit.MINUTES).build()

    override fun getStationsNear(lat: Double, lng: Double, radiusInKM: Int, fuelType: FuelType) =
        cached("near:$lat,$lng,$radiusInKM,$fuelType") { wrappedService.getStationsNear(lat, lng, radiusInKM, fuelType) }

    /**
     * The key uses the list's toString, so ["a","b"] and ["b","a"] are cached separately.
     */
    override fun getStationDetails(ids: List<String>, type: FuelType) =
        cached("ids:$ids,$type") { wrappedService.getStationDetails(ids, type) }

    override fun getStationDetailsForWidget(ids: List<String>, fuelType: FuelType) =
        wrappedService.getStationDetailsForWidget(ids, fuelType)

    /**
     * A thrown exception caches nothing, so the next call asks the backend again.
     */
    private fun cached(key: String, loader: () -> List<BackendGasStation>): List<BackendGasStation> {
        try {
            // Guava runs this loader only when the key is absent or expired, and stores what it
            // returns.
            return cache.get(key) {
                logDebugVariantOnly("CachingGasStationBackendImpl: Cache miss")
                loader()
            }
        } catch (e: ExecutionException) {
            throw unwrap(e)
        } catch (e: UncheckedExecutionException) {
            throw unwrap(e)
        }
    }

    /**
     * Keeps an adapter exception that caused the Guava wrapper as it is, and wraps any other cause
     * in UnexpectedAdapterException.
     */
    private fun unwrap(e: Exception): Exception =
        e.cause as? AdapterException ?: e.cause as? UnexpectedAdapterException ?: UnexpectedAdapterException(e)
}
