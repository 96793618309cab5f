/*
 * Holds a serializable fuel price with an optional last change and its time, and offers views
 * truncated to two decimals and to whole minutes.
 */
package com.talrovan.fuelprice.domain.objects.station

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

data class Price(
    val value: BigDecimal,
    val lastChange: BigDecimal? = null,
    val lastChangeTimeStamp: Long? = null,
) : Serializable {

    val priceWithTwoDigits: BigDecimal
        get() = value.setScale(2, RoundingMode.FLOOR)

    val approxTimeStamp: Long
        get() {
            // Requires lastChangeTimeStamp to be set; integer division truncates it, so 125000 ms
            // becomes 120000.
            return ONE_MINUTE_IN_MS * (lastChangeTimeStamp!! / ONE_MINUTE_IN_MS)
        }

    companion object {
        private const val ONE_MINUTE_IN_MS = 60 * 1000
    }
}
