/*
 * Wraps a gas station with a flag saying whether it is checked.
 */
package com.talrovan.fuelprice.domain.objects.pricealarm

import com.talrovan.fuelprice.domain.objects.station.GasStation

data class StationPriceAlarmStation(
    val station: GasStation,
    val isChecked: Boolean
)
