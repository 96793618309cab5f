/*
 * Orders stations with a main price before those without one; the price values themselves are
 * never compared, so two priced stations compare equal and keep their order in a stable sort.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStation

import java.util.Comparator

object GasStationNoPriceComparator : Comparator<GasStation> {
    // Negative values indicate that lhs comes before rhs
    override fun compare(lhs: GasStation, rhs: GasStation): Int {
        val leftHasPrice = lhs.mainPrice != null
        val rightHasPrice = rhs.mainPrice != null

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
