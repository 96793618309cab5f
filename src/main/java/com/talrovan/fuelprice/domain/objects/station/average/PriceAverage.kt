/*
 * Groups one nullable average price for each of E5, E10 and diesel.
 */
package com.talrovan.fuelprice.domain.objects.station.average

import java.math.BigDecimal

data class PriceAverage(
    val e5: BigDecimal?,
    val e10: BigDecimal?,
    val diesel: BigDecimal?
)
