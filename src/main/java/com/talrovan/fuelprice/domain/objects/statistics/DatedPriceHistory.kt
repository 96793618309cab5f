/*
 * Wraps a list of dated prices and enforces neither their order nor uniqueness.
 */
package com.talrovan.fuelprice.domain.objects.statistics

data class DatedPriceHistory(val prices: List<DatedPrice>)
