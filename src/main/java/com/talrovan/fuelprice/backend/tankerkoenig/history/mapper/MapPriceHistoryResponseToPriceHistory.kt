/*
 * Turns the history response into a domain PriceHistory by mapping the E5, E10 and Diesel lists
 * independently with the same rule. Null lists become empty, and within a list only entries
 * carrying both a price and a change time survive, in their original order.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.history.mapper

import com.talrovan.fuelprice.backend.tankerkoenig.history.dto.PriceHistoryEntryDTO
import com.talrovan.fuelprice.backend.tankerkoenig.history.dto.PriceHistoryResponseDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.domain.toBigDecimal
import java.util.Collections
import java.util.LinkedList

internal class MapPriceHistoryResponseToPriceHistory : Function<PriceHistoryResponseDTO, PriceHistory> {

    override fun apply(input: PriceHistoryResponseDTO): PriceHistory {
        val pricesE5 = map(input.e5)
        val pricesE10 = map(input.e10)
        val pricesDiesel = map(input.diesel)
        return PriceHistory(pricesE5, pricesE10, pricesDiesel)
    }

    /**
     * Returns an immutable empty list for null input; otherwise builds a new list.
     */
    private fun map(input: List<PriceHistoryEntryDTO>?): List<Price> {
        if (input == null) {
            return Collections.emptyList()

        } else {
            val result = LinkedList<Price>()

            input.forEach {
                // A null price text yields null here, so the entry is skipped below.
                val price = it.price?.let { price -> price.toBigDecimal() }
                val change = it.change

                // An entry missing either field is dropped silently; for example, three entries
                // with one lacking a change time yield two prices.
                if (price != null && change != null) {
                    // The change time is passed as epoch milliseconds, and the middle argument is
                    // left null.
                    result.add(Price(price, null, change.time))
                }
            }
            return result
        }
    }
}
