/*
 * Turns one station's fuel entries into a map from fuel type to price. Entries whose name is not
 * one of three fixed labels are dropped. Each Price keeps the current amount, the optional last
 * change amount and the last change time as epoch millis, or null when the time is missing or
 * malformed.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.mapper

import android.util.Log

import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.FuelDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.Price

import java.math.BigDecimal

import org.joda.time.format.ISODateTimeFormat

class MapFuelDTOsToPriceMap : Function<List<FuelDTO>, Map<FuelType, Price>> {
    override fun apply(input: List<FuelDTO>): Map<FuelType, Price> {

        // resolveFuelType runs twice per kept entry, and the filter guarantees the !! is safe. If
        // two entries resolve to the same type, associateBy keeps the later one.
        return input
                .filter { resolveFuelType(it.name) != null }
                .associateBy { resolveFuelType(it.name)!! }
                .mapValues { toPrice(it.value) }
    }

    private fun toPrice(fuel: FuelDTO): Price {
        val lastChangeTimestamp = parseLastChangeTimestamp(fuel.lastChange?.timestamp)
        // A null price throws NullPointerException. Both amounts are built from their string form.
        return Price(BigDecimal(fuel.price!!.toString()), fuel.lastChange?.amount?.let { BigDecimal(it.toString()) }, lastChangeTimestamp)
    }

    private fun resolveFuelType(name: String?): FuelType? {
        return when (name) {
            "Super E5" -> FuelType.PETROL_E5
            "Super E10" -> FuelType.PETROL_E10
            "Diesel" -> FuelType.DIESEL
            else -> null
        }
    }

    private fun parseLastChangeTimestamp(timestamp: String?): Long? {
        return timestamp?.let {
            try {
                // A malformed timestamp is logged and yields null, so one bad entry does not fail
                // the whole map.
                return ISODateTimeFormat.dateTimeParser().parseMillis(timestamp)
            } catch (e: IllegalArgumentException) {
                Log.e("FuelPrice", "Failed to parse timestamp '" + timestamp + "'", e)
                return null
            }
        }
    }
}
