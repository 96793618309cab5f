/*
 * Stateless failure outcome that holds no exception or other detail.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.history

object PriceHistoryErrorOccurred: PriceHistoryResults()
