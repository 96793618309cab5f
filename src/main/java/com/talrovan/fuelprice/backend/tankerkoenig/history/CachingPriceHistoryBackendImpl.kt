/*
 * Wraps another PriceHistoryBackend in a Guava in-memory cache keyed by id, so repeated requests
 * within the expiry window reuse the stored PriceHistory instead of calling the wrapped backend
 * again. Entries expire a fixed time after being written, two minutes by default. Failures of the
 * wrapped call are unwrapped from Guava's execution exceptions, so callers see the interface's
 * declared exception types.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.history

import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.log.logDebugVariantOnly
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.google.common.util.concurrent.UncheckedExecutionException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class CachingPriceHistoryBackendImpl @JvmOverloads constructor(
        private val wrappedService: PriceHistoryBackend,
        thresholdInMS: Long = DEFAULT_THRESHOLD
): PriceHistoryBackend {

    /**
     * Age counts from the load, not from reads, so a frequently read entry still refreshes on
     * schedule; there is no size bound, so entries leave only by expiry.
     */
    private val cache: Cache<String, PriceHistory> = CacheBuilder.newBuilder().expireAfterWrite(thresholdInMS, TimeUnit.MILLISECONDS).build()

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    override fun getPriceHistory(id: String): PriceHistory {
        try {
            // The loader runs only on a miss; a failed load stores nothing, so the next call
            // retries the wrapped backend.
            return cache.get(id) {
                logDebugVariantOnly("CachingPriceHistoryBackendImpl: Cache miss")
                wrappedService.getPriceHistory(id)
            }
        } catch (e: ExecutionException) {
            val cause = e.cause
            if (cause is AdapterException) {
                throw cause
            } else if (cause is UnexpectedAdapterException) {
                throw cause
            } else {
                // Any other cause is wrapped whole, keeping the Guava exception in the chain.
                throw UnexpectedAdapterException(e)
            }
        } catch (e: UncheckedExecutionException) {
            val cause = e.cause
            if (cause is AdapterException) {
                throw cause
            } else if (cause is UnexpectedAdapterException) {
                throw cause
            } else {
                throw UnexpectedAdapterException(e)
            }
        }
    }

    companion object {

        private const val DEFAULT_THRESHOLD: Long = 2 * 60 * 1_000 // 2mins
    }
}
