/*
 * Converts raw string fields into BigDecimal price changes and millisecond timestamps, returning
 * null for absent input.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.internal.mapper

import java.math.BigDecimal
import org.apache.commons.lang3.StringUtils

class ConversionUtils {

    companion object {
        fun convertPriceChange(value: String?): BigDecimal? =
            if (value != null) {
                // Dividing by 1000 always terminates, e.g. "15" becomes 0.015; non-numeric text
                // throws NumberFormatException here.
                BigDecimal(value).divide(BigDecimal.valueOf(1000))
            } else {
                null
            }

        fun toJavaTimeStamp(unixTimeStamp: String?): Long? {
            return try {
                // Seconds to milliseconds, e.g. "1600000000" gives 1600000000000; non-numeric text
                // yields null through the catch.
                if (!StringUtils.isBlank(unixTimeStamp)) unixTimeStamp!!.toLong() * 1000
                else null
            } catch (e: NumberFormatException) {
                null
            }
        }
    }

}
