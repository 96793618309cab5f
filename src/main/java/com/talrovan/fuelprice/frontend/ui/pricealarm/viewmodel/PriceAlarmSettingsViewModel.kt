package com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel

import java.math.BigDecimal

/**
 * Returns null for text that fails validation; "1,50" becomes 1.5.
 */
internal fun String.toBigDecimal(): BigDecimal? = this.takeIf { it.isValidBigDecimal() }
    ?.replace(',', '.')
    ?.let { BigDecimal(it) }
    ?.stripTrailingZeros()

// Accepts ',' or '.' as decimal separator; maxDigits limits the digits before the separator.
internal fun String.isValidBigDecimal(maxDigits: Int = 2): Boolean {
    return try {
        BigDecimal(this.replace(',', '.')).stripTrailingZeros().let {
            // Integer digits: 12.34 has precision 4 and scale 2, giving 2, which passes.
            it.precision() - it.scale() <= maxDigits
        }
    } catch (e: NumberFormatException) {
        false
    }
}
