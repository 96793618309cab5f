/*
 * Outcome carrying a successfully loaded PriceHistory for the caller to display.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory

data class PriceHistoryPresent(val priceHistory: PriceHistory): PriceHistoryResults()
