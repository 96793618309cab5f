/*
 * Maps each fuel type to its lowercase internal id; getByName matches ids case-insensitively and
 * falls back to PETROL_E5 for null or unknown input.
 */
package com.talrovan.fuelprice.domain.objects.station

import java.io.Serializable

enum class FuelType(val internalId: String) : Serializable {
    PETROL_E5("e5"), PETROL_E10("e10"), DIESEL("diesel"), ALL("all");

    companion object {
        @JvmStatic
        fun getByName(internalId: String?): FuelType = FuelType.values()
            .firstOrNull { it.internalId.equals(internalId, ignoreCase = true) }
            ?: PETROL_E5
    }
}
