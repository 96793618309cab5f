/*
 * Orders stations open before closed; open and closed are checked as separate flags, so every
 * other pair, including two open or two closed stations, compares equal.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStation

import java.util.Comparator

object GasStationOpenComparator : Comparator<GasStation> {
    // Negative values indicate that lhs comes before rhs
    override fun compare(lhs: GasStation, rhs: GasStation): Int {
        if (lhs.isOpen && rhs.isClosed) {
            return -1
        }
        else if (lhs.isClosed && rhs.isOpen) {
            return 1
        }
        else {
            return 0
        }
    }
}
