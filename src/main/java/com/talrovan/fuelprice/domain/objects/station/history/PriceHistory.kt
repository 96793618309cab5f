/*
 * Holds separate price lists for E5, E10 and diesel. It answers emptiness for one fuel type or for
 * all of them, and gives a timestamp from the first entry it finds.
 */
package com.talrovan.fuelprice.domain.objects.station.history

import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.Price

data class PriceHistory(
    val e5: List<Price>,
    val e10: List<Price>,
    val diesel: List<Price>
) {
    val isEmpty
        get() = e5.isEmpty() && e10.isEmpty() && diesel.isEmpty()

    fun isEmpty(fuelType: FuelType): Boolean {
        return when (fuelType) {
            FuelType.PETROL_E5 -> e5.isEmpty()
            FuelType.PETROL_E10 -> e10.isEmpty()
            FuelType.DIESEL -> diesel.isEmpty()
            // ALL counts as empty only when all three lists are empty.
            FuelType.ALL -> isEmpty
        }
    }

    val oldestDate: Long
        get() {
            // Uses the first entry of the first non-empty list, checked in E5, E10, diesel order.
            // A null timestamp there throws.
            if (e5.isNotEmpty()) return e5.first().lastChangeTimeStamp!!
            if (e10.isNotEmpty()) return e10.first().lastChangeTimeStamp!!
            if (diesel.isNotEmpty()) return diesel.first().lastChangeTimeStamp!!
            // Returns zero when all three lists are empty.
            return 0
        }
}
