package com.talrovan.fuelprice.frontend.control.statistics.usecase

import com.talrovan.fuelprice.domain.objects.statistics.BrandsComparison
import com.talrovan.fuelprice.domain.objects.statistics.CurrentPriceStatistics
import com.talrovan.fuelprice.domain.objects.statistics.DatedPriceHistory
import com.talrovan.fuelprice.domain.objects.statistics.PriceRange

/**
 * Success outcome of loading all statistics sections.
 */
data class StatisticsPresent(
    val priceStatistics: CurrentPriceStatistics,
    val priceRange: PriceRange,
    val priceHistory: DatedPriceHistory,
    val brandsComparison: BrandsComparison
) : StatisticsResults()
