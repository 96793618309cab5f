/*
 * Orders open stations before closed ones; every other pairing compares equal, so a stable sort
 * leaves those stations in their existing order.
 */
package com.talrovan.fuelprice.frontend.control.services.station.comparators

import com.talrovan.fuelprice.domain.objects.station.GasStation

import java.util.Comparator

class GasStationOpenComparator : Comparator<GasStation> {
    override fun compare(lhs: GasStation, rhs: GasStation):Int {
        return if (lhs.isOpen && rhs.isClosed) {
            -1
        } else if (lhs.isClosed && rhs.isOpen) {
            1
        } else 0
    }
}
