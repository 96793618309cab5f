/*
 * Holds one time-of-day row of average fuel prices and converts it to a PriceAverage.
 */
package com.talrovan.fuelprice.backend.talrovan.dto

import com.talrovan.fuelprice.domain.objects.station.average.PriceAverage
import org.joda.time.LocalTime

data class PriceAverageDTO(
    val time: LocalTime,
    val e5: Double?,
    val e10: Double?,
    val diesel: Double?
) {
    fun toPriceAverage(): PriceAverage {
        // Each Double is converted through its decimal string, so 1.749 stays 1.749 rather than
        // its binary expansion; a null price stays null.
        return PriceAverage(
            e5?.toString()?.toBigDecimal(),
            e10?.toString()?.toBigDecimal(),
            diesel?.toString()?.toBigDecimal()
        )
    }
}
