/*
 * Success outcome wrapping a loaded PriceHistory; equality compares that history.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.history

import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory

data class PriceHistoryPresent(val priceHistory: PriceHistory) : PriceHistoryResults()
