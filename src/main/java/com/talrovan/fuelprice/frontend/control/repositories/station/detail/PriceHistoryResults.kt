/*
 * Closed set of outcomes for the repository's ranged price history requests.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.detail

sealed class PriceHistoryResults
