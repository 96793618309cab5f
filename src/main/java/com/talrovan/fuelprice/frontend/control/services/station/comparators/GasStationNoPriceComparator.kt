/*
 * Orders stations that have a main price before those without one; two stations on the same side
 * compare equal, so a stable sort keeps their order.
 */
package com.talrovan.fuelprice.frontend.control.services.station.comparators

import com.talrovan.fuelprice.domain.objects.station.GasStation

import java.util.Comparator

class GasStationNoPriceComparator : Comparator<GasStation> {
    override fun compare(lhs: GasStation, rhs: GasStation): Int {
        return if (lhs.mainPrice != null && rhs.mainPrice == null) {
            -1
        } else if (lhs.mainPrice == null && rhs.mainPrice != null) {
            1
        } else 0
    }
}
