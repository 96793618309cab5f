/*
 * Loads the current mean price and station count for E5, E10 and diesel in one request and turns
 * each fuel's part into a PriceStatistic. Transport failures surface as AdapterException, anything
 * else as UnexpectedAdapterException.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.statistics

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.backend.tankerkoenig.statistics.dto.StatisticsResponseDTO
import com.talrovan.fuelprice.backend.tankerkoenig.statistics.dto.StatisticsResponseDTO.FuelStatisticsDTO
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.statistics.CurrentPriceStatistics
import com.talrovan.fuelprice.domain.objects.statistics.PriceStatistic
import java.io.IOException
import org.joda.time.LocalDateTime

class TankerkoenigStatisticsBackend(private val httpService: HttpService) {

    /**
     * The statistics are stamped with the time they were loaded.
     */
    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getCurrentPriceStatistics(): CurrentPriceStatistics {
        try {
            // If the answer lacks a fuel, reading its lateinit property throws
            // UninitializedPropertyAccessException, which the catch-all turns into
            // UnexpectedAdapterException.
            val response = httpService.doGet(STATISTICS_URL, StatisticsResponseDTO::class.java)
            return CurrentPriceStatistics(
                e5 = response.e5.toPriceStatistic(),
                e10 = response.e10.toPriceStatistic(),
                diesel = response.diesel.toPriceStatistic(),
                time = LocalDateTime.now()
            )
        } catch (e: IOException) {
            throw AdapterException(e)
        } catch (e: Exception) {
            throw UnexpectedAdapterException(e)
        }
    }

    /**
     * Copies mean to meanPrice and count to stationCount unchanged, e.g. mean 1.789 with count
     * 12000 gives PriceStatistic(1.789, 12000).
     */
    private fun FuelStatisticsDTO.toPriceStatistic() = PriceStatistic(meanPrice = mean, stationCount = count)

    companion object {
        private const val STATISTICS_URL = "https://fuel-api.example/api/v4/stats?apikey=YOUR_TANKERKOENIG_API_KEY"
    }
}
