/*
 * Holds one price statistic each for E5, E10 and diesel, plus a timestamp.
 */
package com.talrovan.fuelprice.domain.objects.statistics

import org.joda.time.LocalDateTime

data class CurrentPriceStatistics(
    val e5: PriceStatistic,
    val e10: PriceStatistic,
    val diesel: PriceStatistic,
    val time: LocalDateTime
)
