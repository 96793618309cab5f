/*
 * Pairs a fuel type and a BigDecimal price threshold with stations, each flagged checked or
 * unchecked.
 */
package com.talrovan.fuelprice.domain.objects.pricealarm

import com.talrovan.fuelprice.domain.objects.station.FuelType
import java.math.BigDecimal

data class StationPriceAlarm(
    val fuelType: FuelType,
    val priceThreshold: BigDecimal,
    val stations: List<StationPriceAlarmStation>
)
