/*
 * Stateless singleton that compares stations by distanceInKm alone; stations at equal distance
 * compare as 0, so the sort decides their relative order.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStation

import java.util.Comparator

/**
 * Ascending by distance, nearest station first.
 */
object GasStationDistanceComparator : Comparator<GasStation> {
    override fun compare(lhs: GasStation, rhs: GasStation): Int {
        return lhs.distanceInKm.compareTo(rhs.distanceInKm)
    }
}
