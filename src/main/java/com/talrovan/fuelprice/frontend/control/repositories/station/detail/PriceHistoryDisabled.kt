/*
 * Price history outcome for the disabled case, carrying no data.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.detail

object PriceHistoryDisabled : PriceHistoryResults()
