/*
 * Successful price history outcome wrapping the history returned by the service.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.detail

import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory

data class PriceHistoryPresent(val priceHistory: PriceHistory) : PriceHistoryResults()
