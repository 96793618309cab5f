/*
 * Orders widget stations that have a price before those without one; the amounts are not compared,
 * so this only splits priced from unpriced entries and leaves each group's order to a stable sort
 * or another comparator.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStationOnWidget

import java.util.Comparator

object GasStationOnWidgetNoPriceComparator : Comparator<GasStationOnWidget> {
    // Negative values indicate that lhs comes before rhs
    override fun compare(lhs: GasStationOnWidget, rhs: GasStationOnWidget): Int {
        val leftHasPrice = lhs.price != null
        val rightHasPrice = rhs.price != null

        if (leftHasPrice && !rightHasPrice) {
            return -1
        }
        else if (!leftHasPrice && rightHasPrice) {
            return 1
        }
        else {
            return 0
        }
    }
}
