/*
 * Singleton outcome for a failed price-history load, carrying no error detail.
 */
package com.talrovan.fuelprice.frontend.control.station

object PriceHistoryErrorOccurred: PriceHistoryResults()
