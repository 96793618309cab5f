/*
 * Failure result of a price history request, carrying the exception that caused it.
 */
package com.talrovan.fuelprice.frontend.control.statistics.usecase

data class StatisticsPriceHistoryErrorOccurred(val exception: Exception) :
    StatisticsPriceHistoryResults()
