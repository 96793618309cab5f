/*
 * Orders stations so that non-ignored ones come before ignored ones; pairs with the same ignored
 * flag compare equal, so a stable sort keeps their existing order.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStation

import java.util.Comparator

object GasStationIgnoreComparator : Comparator<GasStation> {
    // Negative values indicate that lhs comes before rhs
    override fun compare(lhs: GasStation, rhs: GasStation): Int {
        val leftIgnored = lhs.isIgnored
        val rightIgnored = rhs.isIgnored

        if (!leftIgnored && rightIgnored) {
            return -1
        }
        else if (leftIgnored && !rightIgnored) {
            return 1
        }
        else {
            return 0
        }
    }
}
