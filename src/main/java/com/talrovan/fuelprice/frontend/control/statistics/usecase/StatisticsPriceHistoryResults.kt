/*
 * Sealed base type, so a when over price history results can be exhaustive without an else branch.
 */
package com.talrovan.fuelprice.frontend.control.statistics.usecase

sealed class StatisticsPriceHistoryResults
