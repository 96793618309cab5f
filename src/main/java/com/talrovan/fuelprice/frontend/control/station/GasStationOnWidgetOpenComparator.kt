/*
 * Orders widget stations open before closed; open and closed are read as separate flags, and any
 * pair that is not one open and one closed compares equal.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStationOnWidget

import java.util.Comparator

object GasStationOnWidgetOpenComparator : Comparator<GasStationOnWidget> {
    // Negative values indicate that lhs comes before rhs
    override fun compare(lhs: GasStationOnWidget, rhs: GasStationOnWidget): Int {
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
