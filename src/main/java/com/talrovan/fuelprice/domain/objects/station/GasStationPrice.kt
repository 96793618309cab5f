/*
 * Pairs a station id with its price, which may be null.
 */
package com.talrovan.fuelprice.domain.objects.station

import java.math.BigDecimal

data class GasStationPrice(
    val id: String,
    val price: BigDecimal?
)
