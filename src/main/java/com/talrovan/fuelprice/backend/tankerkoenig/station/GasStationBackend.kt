package com.talrovan.fuelprice.backend.tankerkoenig.station

import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.station.BackendGasStation
import com.talrovan.fuelprice.domain.objects.station.FuelType

/**
 * Finds stations around a position and loads stations by id; transport failures surface as
 * AdapterException, anything else as UnexpectedAdapterException.
 */
interface GasStationBackend {

    /**
     * radiusInKM is in kilometres. The distance of each result is measured from lat and lng.
     */
    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getStationsNear(lat: Double, lng: Double, radiusInKM: Int, fuelType: FuelType): List<BackendGasStation>

    /**
     * Stations come back without distances, because no position is given.
     */
    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getStationDetails(ids: List<String>, type: FuelType): List<BackendGasStation>

    /**
     * Like getStationDetails, but always fresh from the backend.
     */
    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getStationDetailsForWidget(ids: List<String>, fuelType: FuelType): List<BackendGasStation>
}
