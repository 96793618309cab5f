/*
 * Format-1 export record holding only a date, a computed consumption, and an optional mileage and
 * price, which it maps to a domain Consumption.
 */
package com.talrovan.fuelprice.domain.objects.consumption.export

import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import org.joda.time.DateTime
import java.math.BigDecimal

data class ExportedConsumptionV1(
        val date: Long,
        val calculatedConsumption: Double,
        val mileage: Double? = null,
        val price: BigDecimal? = null
) {
    /**
     * Format 1 has no liter or distance, so both become 0.0; the date is read as epoch
     * milliseconds.
     */
    fun toConsumption(): Consumption = Consumption(
            date = DateTime(date),
            liter = 0.toDouble(),
            distanceInKm = 0.toDouble(),
            calculatedConsumption = calculatedConsumption,
            mileage = mileage,
            price = price
    )
}
