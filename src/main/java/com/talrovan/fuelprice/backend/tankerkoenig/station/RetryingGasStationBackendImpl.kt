package com.talrovan.fuelprice.backend.tankerkoenig.station

import com.talrovan.fuelprice.backend.tankerkoenig.internal.common.Retryable
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.objects.station.FuelType

/**
 * Repeats a call that failed with an AdapterException (a transport failure), up to five attempts in
 * all; other exceptions pass through at once.
 */
class RetryingGasStationBackendImpl(private val wrappedService: GasStationBackend) : GasStationBackend {

    /**
     * Each retry calls the wrapped backend again from the start.
     */
    override fun getStationsNear(lat: Double, lng: Double, radiusInKM: Int, fuelType: FuelType) =
        retry { wrappedService.getStationsNear(lat, lng, radiusInKM, fuelType) }

    override fun getStationDetails(ids: List<String>, type: FuelType) =
        retry { wrappedService.getStationDetails(ids, type) }

    /**
     * Widget requests are retried too, even though they skip any cache.
     */
    override fun getStationDetailsForWidget(ids: List<String>, fuelType: FuelType) =
        retry { wrappedService.getStationDetailsForWidget(ids, fuelType) }

    /**
     * Any exception other than AdapterException ends the call at the first attempt.
     */
    private fun <T> retry(call: () -> T): T =
        Retryable<T>().of { call() }.retryOnExceptions(AdapterException::class.java).execute()
}
