/*
 * Format-2 export record that adds liter, distance and an optional comment to the format-1 fields,
 * and maps them to a domain Consumption.
 */
package com.talrovan.fuelprice.domain.objects.consumption.export

import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.domain.objects.consumption.ConsumptionCommentSanitizer
import org.joda.time.DateTime
import java.math.BigDecimal

data class ExportedConsumptionV2(
        val date: Long,
        val liter: Double,
        val distanceInKm: Double,
        val calculatedConsumption: Double,
        val mileage: Double? = null,
        val price: BigDecimal? = null,
        val comment: String? = null
) {
    /**
     * All fields carry over, with the date read as epoch milliseconds; a non-null comment goes
     * through ConsumptionCommentSanitizer.sanitize first, while null stays null.
     */
    fun toConsumption(): Consumption = Consumption(
            date = DateTime(date),
            liter = liter,
            distanceInKm = distanceInKm,
            calculatedConsumption = calculatedConsumption,
            mileage = mileage,
            price = price,
            comment = comment?.let { ConsumptionCommentSanitizer.sanitize(it) }
    )
}
