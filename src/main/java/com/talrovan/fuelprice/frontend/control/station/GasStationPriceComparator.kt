/*
 * Orders stations by the compareTo of their main price values, with stations lacking a main price
 * placed after all priced ones.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.Price

import java.util.Comparator

object GasStationPriceComparator : Comparator<GasStation> {
    override fun compare(lhs: GasStation, rhs: GasStation): Int {
        val leftPrice : Price? = lhs.mainPrice
        val rightPrice : Price? = rhs.mainPrice

        // Two stations without a price tie, and a lone missing price sorts last.
        if (leftPrice == null && rightPrice == null) {
            return 0
        }
        else if (leftPrice == null) {
            return 1
        }
        else if (rightPrice == null) {
            return -1
        }
        else {
            return leftPrice.value.compareTo(rightPrice.value)
        }
    }

}
