package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.domain.objects.station.recommendation.FuelUpRecommendation

/**
 * Control-layer bean indicating that additional station details have been retrieved.
 *
 * @property station The station.
 * @property priceHistory Optional, the price history; may be null.
 * @property priceAverage Optional, the price average; may be null.
 * @property recommendation Optional, the fuel-up recommendation; may be null.
 */
data class DetailsPresent(
        val station: GasStation,
        val priceHistory: PriceHistory?,
        val priceAverage: StationPriceAverage?,
        val recommendation: FuelUpRecommendation?) : DetailResults()
