/*
 * Sealed root for price-history outcomes, so callers can match exhaustively with when.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.history

sealed class PriceHistoryResults
