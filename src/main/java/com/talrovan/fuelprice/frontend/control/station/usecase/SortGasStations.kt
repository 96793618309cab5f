/*
 * Ranks gas stations by applying stable sorts one after another to a copy of the input list, so
 * the sort applied last is the strongest key and each earlier sort only orders the ties left by
 * the later ones.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import com.talrovan.fuelprice.frontend.control.station.GasStationDistanceComparator
import com.talrovan.fuelprice.frontend.control.station.GasStationIgnoreComparator
import com.talrovan.fuelprice.frontend.control.station.GasStationNoPriceComparator
import com.talrovan.fuelprice.frontend.control.station.GasStationOpenComparator
import com.talrovan.fuelprice.frontend.control.station.GasStationPriceComparator
import com.talrovan.fuelprice.frontend.control.station.GasStationTitleComparator
import java.util.LinkedList

class SortGasStations {

    operator fun invoke(unsortedStations: List<GasStation>, order: SearchResultOrder): List<GasStation> {
        val output = LinkedList(unsortedStations)
        output.sortWith(GasStationTitleComparator)
        // With PRICE, price decides and distance breaks price ties; any other order lets distance
        // decide and price break ties, while title orders whatever both leave equal.
        if (order == SearchResultOrder.PRICE) {
            output.sortWith(GasStationDistanceComparator)
            output.sortWith(GasStationPriceComparator)
        } else {
            output.sortWith(GasStationPriceComparator)
            output.sortWith(GasStationDistanceComparator)
        }
        // The open, no-price and ignore sorts come after price and distance, so each outranks
        // them, and ignore, applied last, outranks all.
        output.sortWith(GasStationOpenComparator)
        output.sortWith(GasStationNoPriceComparator)
        output.sortWith(GasStationIgnoreComparator)
        return output
    }
}
