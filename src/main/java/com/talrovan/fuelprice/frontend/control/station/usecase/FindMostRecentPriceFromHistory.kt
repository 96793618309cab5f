/*
 * Picks the price list for the given fuel type from a price history, sorts a copy with
 * PriceDateComparator and hands it to FindMostRecentPrice, whose backward scan depends on that
 * order.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import java.util.Collections

class FindMostRecentPriceFromHistory(
    private val findMostRecentPrice: FindMostRecentPrice
) {

    operator fun invoke(
        priceHistory: PriceHistory?,
        fuelType: FuelType,
        timeStamp: Long
    ): Price? {
        if (priceHistory == null) return null

        // Fuel types other than E5, E10 and diesel yield null; toMutableList makes a new list, so
        // sorting leaves the history's own list untouched.
        val pricesToUse = when (fuelType) {
            FuelType.PETROL_E5 -> priceHistory.e5
            FuelType.PETROL_E10 -> priceHistory.e10
            FuelType.DIESEL -> priceHistory.diesel
            else -> return null
        }.toMutableList()

        pricesToUse.sortByDate()

        return findMostRecentPrice(pricesToUse, timeStamp)
    }

    private fun MutableList<Price>.sortByDate() =
        Collections.sort(this, PriceDateComparator())

}
