/*
 * Orders widget stations by the price's own compareTo, placing stations without a price after all
 * priced ones.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStationOnWidget

import java.util.Comparator

object GasStationOnWidgetPriceComparator : Comparator<GasStationOnWidget> {
    override fun compare(station1: GasStationOnWidget, station2: GasStationOnWidget): Int {
        val price1 = station1.price
        val price2 = station2.price

        // Two missing prices compare equal, and a single missing price sorts last.
        if (price1 == null && price2 == null) {
            return 0
        }
        else if (price1 == null) {
            return 1
        }
        else if (price2 == null) {
            return -1
        }
        else {
            return price1.compareTo(price2)
        }
    }
}
