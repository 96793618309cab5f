/*
 * Base for price-history outcomes; a when over its subclasses needs no else.
 */
package com.talrovan.fuelprice.frontend.control.station

sealed class PriceHistoryResults
