/*
 * Orders stations by the natural order of their titles; equal titles compare as 0.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStation

import java.util.Comparator

object GasStationTitleComparator : Comparator<GasStation> {
    override fun compare(lhs: GasStation, rhs: GasStation): Int {
        return lhs.title.compareTo(rhs.title)
    }
}
