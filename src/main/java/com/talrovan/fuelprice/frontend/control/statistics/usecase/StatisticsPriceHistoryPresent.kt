/*
 * Success result of a price history request, wrapping the loaded dated price history so the caller
 * can render it.
 */
package com.talrovan.fuelprice.frontend.control.statistics.usecase

import com.talrovan.fuelprice.domain.objects.statistics.DatedPriceHistory

data class StatisticsPriceHistoryPresent(val priceHistory: DatedPriceHistory) :
    StatisticsPriceHistoryResults()
