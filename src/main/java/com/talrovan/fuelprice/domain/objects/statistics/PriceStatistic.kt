package com.talrovan.fuelprice.domain.objects.statistics

import java.math.BigDecimal

/**
 * Mean current price of one fuel type over the stations that sell it.
 */
data class PriceStatistic(val meanPrice: BigDecimal, val stationCount: Int)
