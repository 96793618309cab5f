/*
 * Successful station detail outcome that bundles the station, its price history and two optional
 * extras.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.detail

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.domain.objects.station.recommendation.FuelUpRecommendation

/**
 * priceAverage and recommendation are null when their lookups fail, and priceAverage is also null
 * when remote config turns the average chart off.
 */
data class DetailsPresent(
    val station: GasStation,
    val priceHistory: PriceHistory,
    val priceAverage: StationPriceAverage?,
    val recommendation: FuelUpRecommendation?
) : DetailResults()
