package com.talrovan.fuelprice.frontend.control.statistics.usecase

/**
 * Failure outcome of loading the statistics; the caught exception is kept for the caller.
 */
data class StatisticsErrorOccurred(val exception: Exception) : StatisticsResults()
