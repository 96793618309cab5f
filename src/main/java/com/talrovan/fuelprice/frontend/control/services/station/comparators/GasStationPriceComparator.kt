/*
 * Sorts stations by ascending main price value, e.g. 1.49 before 1.55, and places stations without
 * a main price after all priced ones; two unpriced stations compare equal.
 */
package com.talrovan.fuelprice.frontend.control.services.station.comparators

import com.talrovan.fuelprice.domain.objects.station.GasStation

import java.util.Comparator

class GasStationPriceComparator : Comparator<GasStation> {
    override fun compare(lhs: GasStation, rhs: GasStation): Int {
        val lhsPrice = lhs.mainPrice
        val rhsPrice = rhs.mainPrice

        if (lhsPrice == null && rhsPrice == null) {
            return 0
        } else if (lhsPrice == null) {
            return 1
        } else if (rhsPrice == null) {
            return -1
        }
        return lhsPrice.value.compareTo(rhsPrice.value)
    }
}
