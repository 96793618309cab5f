/*
 * Builds the data for a station's detail view on the IO dispatcher. It loads the station, its
 * price history for the chosen duration, an optional hourly price average and an optional fuel-up
 * recommendation, then bundles them into DetailsPresent. The average and recommendation helpers
 * catch their own exceptions and return null, so a failure there only drops that part of the view.
 * Exceptions from the station lookup or the history fetch reach the outer catch and turn the whole
 * result into DetailsErrorOccurred.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.config.RemoteConfig
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration
import com.talrovan.fuelprice.domain.objects.station.recommendation.FuelUpRecommendation
import com.talrovan.fuelprice.frontend.control.remoteconfig.repository.RemoteConfigRepository
import com.talrovan.fuelprice.frontend.control.station.DetailResults
import com.talrovan.fuelprice.frontend.control.station.DetailsErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.DetailsPresent
import com.talrovan.fuelprice.frontend.control.station.GetPriceHistory
import com.talrovan.fuelprice.frontend.control.station.PriceHistoryPresent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetGasStationDetails(
    private val getPriceHistory: GetPriceHistory,
    private val getGasStation: GetGasStation,
    private val getHourlyPriceAverage: GetHourlyPriceAverage,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val getFuelUpRecommendation: GetFuelUpRecommendation,
    private val trackException: TrackException,
) {
    suspend operator fun invoke(stationId: String, duration: StationHistoryDuration): DetailResults {
        return withContext(Dispatchers.IO) {
            try {
                val station = getGasStation.requireStation(stationId)
                val priceHistory = getPriceHistory(stationId, duration)
                // Null when the remote-config flag is off, when the hourly list is empty, or when
                // the fetch throws.
                val priceAverage = getPriceAverage(stationId)
                // Must run after the history and average calls, because whether a recommendation
                // is fetched at all depends on their results.
                val fuelUpRecommendation = getFuelUpRecommendation(priceHistory, priceAverage, stationId)

                DetailsPresent(
                    station = station,
                    priceHistory = priceHistory,
                    priceAverage = priceAverage,
                    recommendation = fuelUpRecommendation,
                )
            } catch (e: Exception) {
                trackException.invoke(e)
                // The exception is reported before returning, so failures of requireStation or the
                // history call are tracked rather than silently lost.
                return@withContext DetailsErrorOccurred
            }
        }
    }

    private suspend fun getFuelUpRecommendation(
        priceHistory: PriceHistory?,
        priceAverage: StationPriceAverage?,
        stationId: String
    ): FuelUpRecommendation? {
        // Needs only one of the two to be present; for example, a null history with a non-empty
        // average still triggers the fetch. Only stationId is passed on, not the values
        // themselves.
        return if (priceHistory != null || priceAverage != null) {
            getFuelUpRecommendation(stationId)
        } else {
            null
        }
    }

    private suspend fun getPriceHistory(stationId: String, duration: StationHistoryDuration): PriceHistory? {
        // Any result other than PriceHistoryPresent, such as an error result, becomes null instead
        // of failing the details.
        return when (val results = getPriceHistory.invoke(stationId, duration)) {
            is PriceHistoryPresent -> results.priceHistory
            else -> null
        }
    }

    private suspend fun getFuelUpRecommendation(stationId: String): FuelUpRecommendation? {
        return try {
            getFuelUpRecommendation.invoke(stationId)
        } catch (e: Exception) {
            trackException(e)
            null
        }
    }

    private suspend fun getPriceAverage(stationId: String): StationPriceAverage? {
        val chartEnabled = remoteConfigRepository.getBoolean(RemoteConfig.PRICE_AVERAGE_CHART_ENABLED)
        // With the chart disabled, no average request is made at all.
        if (!chartEnabled) {
            return null
        }
        return try {
            val priceAverage = getHourlyPriceAverage(stationId)
            // An empty hourly list counts as no average, so it also stops a recommendation when
            // the history is missing.
            if (priceAverage.hourlyAverage.isNotEmpty()) {
                priceAverage
            } else {
                null
            }
        } catch (e: Exception) {
            trackException(e)
            null
        }
    }
}
