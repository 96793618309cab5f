/*
 * Registers the Tankerkoenig backends in Koin, so callers that ask for the station and
 * price-history interfaces receive wrapped implementations rather than the plain ones.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.internal

import com.talrovan.fuelprice.backend.tankerkoenig.complaint.ComplaintBackend
import com.talrovan.fuelprice.backend.tankerkoenig.history.CachingPriceHistoryBackendImpl
import com.talrovan.fuelprice.backend.tankerkoenig.history.PriceHistoryBackend
import com.talrovan.fuelprice.backend.tankerkoenig.history.PriceHistoryBackendImpl
import com.talrovan.fuelprice.backend.tankerkoenig.station.CachingGasStationBackendImpl
import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackend
import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackendImpl
import com.talrovan.fuelprice.backend.tankerkoenig.station.RetryingGasStationBackendImpl

import org.koin.dsl.module

/**
 * Because createdAtStart is false, each singleton is built on its first request rather than when
 * Koin starts.
 */
val backendTankerkoenigModule = module(createdAtStart = false) {
    single<ComplaintBackend> { ComplaintBackend(get()) }

    // Because this is a single, one chain, and with it one cache, is shared by every consumer of
    // GasStationBackend.
    single<GasStationBackend> {
        // Retrying backend around a caching backend around the actual backend
        RetryingGasStationBackendImpl(
                CachingGasStationBackendImpl(GasStationBackendImpl(get()))
        )
    }

    single<PriceHistoryBackend> {
        // Price history is wrapped in caching but has no retry layer.
        CachingPriceHistoryBackendImpl(PriceHistoryBackendImpl(get()))
    }
}
