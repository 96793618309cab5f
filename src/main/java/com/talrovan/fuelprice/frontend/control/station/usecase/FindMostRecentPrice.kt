/*
 * Scans prices from last to first and returns the first with a non-null lastChangeTimeStamp at or
 * before timeStamp, or null if none matches.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.Price

class FindMostRecentPrice {

    operator fun invoke(
        prices: List<Price>,
        timeStamp: Long
    ): Price? {
        (prices.size - 1 downTo 0).forEach { i ->
            val item = prices[i]

            // Stamps 100, 200, 300 with timeStamp 250: 300 fails, so 200 is returned.
            if (item.lastChangeTimeStamp != null &&
                (timeStamp == item.lastChangeTimeStamp!! || timeStamp > item.lastChangeTimeStamp!!)
            ) {
                return item
            }
        }

        return null
    }

}
