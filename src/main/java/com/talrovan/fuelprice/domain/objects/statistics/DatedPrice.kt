/*
 * Holds one date's E5, E10 and diesel prices and picks one of them by fuel type.
 */
package com.talrovan.fuelprice.domain.objects.statistics

import com.talrovan.fuelprice.domain.objects.station.FuelType
import java.math.BigDecimal
import org.joda.time.LocalDate

data class DatedPrice(
    val date: LocalDate,
    val e5: BigDecimal,
    val e10: BigDecimal,
    val diesel: BigDecimal
) {
    fun getPrice(fuelType: FuelType): BigDecimal {
        // Any fuel type other than these three throws IllegalStateException instead of returning a
        // price.
        return when(fuelType) {
            FuelType.PETROL_E5 -> e5
            FuelType.PETROL_E10 -> e10
            FuelType.DIESEL -> diesel
            else -> throw IllegalStateException("Unknown fuel type")
        }
    }
}
