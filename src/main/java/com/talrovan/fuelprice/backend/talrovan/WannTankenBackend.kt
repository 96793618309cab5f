/*
 * Fetches a station's hourly price averages as raw JSON text from a fixed URL keyed by station id,
 * and parses that text into a StationPriceAverage. Network failures and every other failure are
 * reported as two different adapter exceptions.
 */
package com.talrovan.fuelprice.backend.talrovan

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.backend.talrovan.mapper.MapStringToStationPriceAverage
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import java.io.IOException

class WannTankenBackend(private val httpService: HttpService) {
    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getHourlyPriceAverage(stationId: String): StationPriceAverage {
        try {
            val responseBody = httpService.doGet("https://api.wann-tanken.info/v1/${stationId}.json", mapOf("Accept" to "application/json"))
            // Parse errors from the mapper are not IOExceptions, so they reach the second catch.
            return MapStringToStationPriceAverage().apply(responseBody)
        } catch (e: IOException) {
            throw AdapterException(e)
        } catch (e: Exception) {
            throw UnexpectedAdapterException(e)
        }
    }
}
