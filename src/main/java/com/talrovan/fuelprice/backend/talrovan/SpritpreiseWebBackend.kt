/*
 * Fetches fuel price statistics over HTTP and turns the JSON bodies into domain objects. Each
 * public method builds a path under BACKEND_URL, makes one GET through the injected HttpService,
 * and hands the returned string to a new mapper whose apply does the parsing. The methods share no
 * state besides httpService, so they can be called in any order. Failures reach callers as one of
 * two types: an IOException from the call or from parsing becomes AdapterException, and any other
 * exception becomes UnexpectedAdapterException.
 */
package com.talrovan.fuelprice.backend.talrovan

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.backend.talrovan.mapper.MapStringToBrandsComparison
import com.talrovan.fuelprice.backend.talrovan.mapper.MapStringToDatedPriceHistory
import com.talrovan.fuelprice.backend.talrovan.mapper.MapStringToPriceRange
import com.talrovan.fuelprice.backend.talrovan.mapper.MapStringToStationPriceAverage
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.domain.objects.statistics.BrandsComparison
import com.talrovan.fuelprice.domain.objects.statistics.DatedPriceHistory
import com.talrovan.fuelprice.domain.objects.statistics.HistoryDuration
import com.talrovan.fuelprice.domain.objects.statistics.PriceRange

import java.io.IOException

class SpritpreiseWebBackend(private val httpService: HttpService) {

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getHourlyPriceAverage(stationId: String): StationPriceAverage {
        return try {
            val result = httpService.doGet("$BACKEND_URL/stations/$stationId")
            MapStringToStationPriceAverage().apply(result)
        } catch (e: IOException) {
            throw AdapterException(e)
        } catch (e: Exception) {
            throw UnexpectedAdapterException(e)
        }
    }

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getPriceHistory(duration: HistoryDuration): DatedPriceHistory {
        try {
            // For example, HistoryDuration.DAYS_30 gives the path price-history/30d under
            // BACKEND_URL.
            val result = httpService.doGet("$BACKEND_URL/price-history/${duration.toDTO()}")
            return MapStringToDatedPriceHistory().apply(result)
        } catch (e: IOException) {
            throw AdapterException(e)
        } catch (e: Exception) {
            throw UnexpectedAdapterException(e)
        }
    }

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getPriceRange(): PriceRange {
        try {
            val result = httpService.doGet("$BACKEND_URL/prices/range")
            return MapStringToPriceRange().apply(result)
        } catch (e: IOException) {
            throw AdapterException(e)
        } catch (e: Exception) {
            throw UnexpectedAdapterException(e)
        }
    }

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getBrandsComparison(): BrandsComparison {
        try {
            val result = httpService.doGet("$BACKEND_URL/prices/brands-comparison")
            return MapStringToBrandsComparison().apply(result)
        } catch (e: IOException) {
            throw AdapterException(e)
        } catch (e: Exception) {
            throw UnexpectedAdapterException(e)
        }
    }

    /**
     * The when is used as an expression, so it must cover every HistoryDuration value; adding a
     * value to the enum breaks compilation until a code for it is added here.
     */
    private fun HistoryDuration.toDTO(): String =
        when (this) {
            HistoryDuration.DAYS_14 -> "14d"
            HistoryDuration.DAYS_30 -> "30d"
            HistoryDuration.YEARS_1 -> "1y"
            HistoryDuration.YEARS_2 -> "2y"
            HistoryDuration.YEARS_5 -> "5y"
        }

    private companion object {
        const val BACKEND_URL = "https://api.fuel-backend.example/v2"
    }
}
