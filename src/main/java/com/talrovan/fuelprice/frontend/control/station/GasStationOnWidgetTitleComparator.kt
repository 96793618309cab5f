/*
 * Orders widget stations by the natural order of their titles; equal titles compare as 0.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStationOnWidget

import java.util.Comparator

object GasStationOnWidgetTitleComparator : Comparator<GasStationOnWidget> {
    override fun compare(lhs: GasStationOnWidget, rhs: GasStationOnWidget): Int {
        return lhs.title.compareTo(rhs.title)
    }
}
