/*
 * Gathers what the station detail view needs from several services and turns failures into result
 * objects instead of thrown exceptions. Each public suspend method switches to the IO dispatcher,
 * calls the services and wraps success in a Present type. Any Exception is passed to
 * exceptionService.report before an ErrorOccurred object is returned. getDetails treats the
 * station and its history as required, while the price average and fuel-up recommendation are
 * optional and fall back to null. The ranged history methods all go through one private helper and
 * differ only in the hour limit they pass on.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.detail

import com.talrovan.fuelprice.domain.objects.config.RemoteConfig
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration
import com.talrovan.fuelprice.domain.objects.station.recommendation.FuelUpRecommendation
import com.talrovan.fuelprice.frontend.control.services.ImageService
import com.talrovan.fuelprice.frontend.control.services.RemoteConfigService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationService
import com.talrovan.fuelprice.frontend.control.services.station.PriceHistoryService
import com.talrovan.fuelprice.frontend.control.services.station.priceaverage.PriceAverageService
import com.talrovan.fuelprice.frontend.control.services.station.recommendation.FuelUpRecommendationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GasStationDetailRepository(
    private val gasStationService: GasStationService,
    private val priceHistoryService: PriceHistoryService,
    private val priceAverageService: PriceAverageService,
    private val remoteConfigService: RemoteConfigService,
    private val fuelUpRecommendationService: FuelUpRecommendationService,
    private val imageService: ImageService,
    private val exceptionService: ExceptionService
) {
    /**
     * The steps run one after another. If the station or history call throws, the later lookups
     * are skipped and the whole result becomes DetailsErrorOccurred.
     */
    suspend fun getDetails(stationId: String): DetailResults = withContext(Dispatchers.IO) {
        try {
            val gasStationDetails = gasStationService.getGasStationDetails(stationId)
            val history = priceHistoryService.getPriceHistory(stationId)
            // These helpers catch their own errors, so a failing average or recommendation only
            // leaves its field null.
            val priceAverage = getPriceAverage(stationId)
            val recommendation = getFuelUpRecommendation(stationId)
            DetailsPresent(gasStationDetails, history, priceAverage, recommendation)
        } catch (e: Exception) {
            exceptionService.report(e)
            DetailsErrorOccurred
        }
    }

    suspend fun getStationImage(lat: Double, lng: Double, imageWidth: Int, imageHeight: Int): DetailImageResults =
        withContext(Dispatchers.IO) {
            try {
                ImagePresent(imageService.loadLocationImage(lat, lng, imageWidth, imageHeight))
            } catch (e: Exception) {
                exceptionService.report(e)
                ImageErrorOccurred
            }
        }

    /**
     * Passes no hour limit (null). The three variants below pass the hour count of their
     * StationHistoryDuration.
     */
    suspend fun getFullPriceHistory(id: String) = getPriceHistory(id)
    suspend fun getPriceHistoryThreeDays(id: String) = getPriceHistory(id, StationHistoryDuration.DAYS_3.inHours)
    suspend fun getPriceHistoryOneDay(id: String) = getPriceHistory(id, StationHistoryDuration.DAYS_1.inHours)
    suspend fun getPriceHistoryTwelveHours(id: String) = getPriceHistory(id, StationHistoryDuration.HOURS_12.inHours)

    /**
     * Not wrapped in try or withContext, so it runs on the caller's dispatcher and any exception
     * from the service reaches the caller.
     */
    fun getPriceFromHistory(priceHistory: PriceHistory, fuelType: FuelType, timeStamp: Long): Price =
        priceHistoryService.getPriceFromHistory(priceHistory, fuelType, timeStamp)

    private suspend fun getPriceHistory(stationId: String, amountOfHours: Int? = null): PriceHistoryResults =
        withContext(Dispatchers.IO) {
            try {
                PriceHistoryPresent(priceHistoryService.getPriceHistory(stationId, amountOfHours))
            } catch (e: Exception) {
                exceptionService.report(e)
                PriceHistoryErrorOccurred
            }
        }

    /**
     * Called from getDetails, so it runs on the IO dispatcher there.
     */
    private fun getFuelUpRecommendation(stationId: String): FuelUpRecommendation? = try {
        fuelUpRecommendationService.getRecommendation(stationId)
    } catch (e: Exception) {
        exceptionService.report(e)
        null
    }

    /**
     * The remote config flag is checked first. When it is off, the service is never called and
     * null is returned without any report.
     */
    private fun getPriceAverage(stationId: String): StationPriceAverage? =
        if (remoteConfigService.getBoolean(RemoteConfig.PRICE_AVERAGE_CHART_ENABLED)) {
            try {
                priceAverageService.getHourlyPriceAverage(stationId)
            } catch (e: Exception) {
                exceptionService.report(e)
                null
            }
        } else null
}
