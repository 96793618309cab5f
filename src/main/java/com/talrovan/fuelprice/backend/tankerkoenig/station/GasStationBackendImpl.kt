/*
 * Calls the station web service through HttpService. The radius search around a position and the
 * lookup by ids share getStations, which fetches the JSON answer, passes it to ResponseValidator
 * and maps it to BackendGasStation objects for one fuel type. The widget lookup is the same id
 * lookup, since this class holds no cache.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.backend.tankerkoenig.internal.ResponseValidator
import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.GasStationsResponseDTO
import com.talrovan.fuelprice.backend.tankerkoenig.station.mapper.MapGasStationsResponseDTOToBackendGasStations
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.station.BackendGasStation
import com.talrovan.fuelprice.domain.objects.station.FuelType
import java.io.IOException

internal class GasStationBackendImpl internal constructor(private val httpService: HttpService) : GasStationBackend {

    override fun getStationsNear(lat: Double, lng: Double, radiusInKM: Int, fuelType: FuelType) =
        getStations("$STATIONS_URL/search?lat=$lat&lng=$lng&rad=$radiusInKM&apikey=YOUR_TANKERKOENIG_API_KEY", fuelType, lat, lng)

    /**
     * The ids are joined by commas, e.g. ["a","b"] gives ids=a,b, and no search position is
     * passed.
     */
    override fun getStationDetails(ids: List<String>, type: FuelType) =
        getStations("$STATIONS_URL/ids?ids=${ids.joinToString(",")}&apikey=YOUR_TANKERKOENIG_API_KEY", type, null, null)

    override fun getStationDetailsForWidget(ids: List<String>, fuelType: FuelType) = getStationDetails(ids, fuelType)

    /**
     * Without a search position the distance of every station is 0.
     */
    private fun getStations(url: String, fuelType: FuelType, lat: Double?, lng: Double?): List<BackendGasStation> {
        try {
            val response = httpService.doGet(url, GasStationsResponseDTO::class.java)
            ResponseValidator.validate(response)
            return MapGasStationsResponseDTOToBackendGasStations(fuelType, lat, lng).apply(response)
        } catch (e: AdapterException) {
            throw e
        } catch (e: UnexpectedAdapterException) {
            throw e
        } catch (e: IOException) {
            // An I/O failure becomes AdapterException, which RetryingGasStationBackendImpl
            // retries; any other failure becomes UnexpectedAdapterException.
            throw AdapterException(e)
        } catch (e: Exception) {
            throw UnexpectedAdapterException(e)
        }
    }

    companion object {
        private const val STATIONS_URL = "https://fuel-api.example/api/v4/stations"
    }
}
