package com.talrovan.fuelprice.frontend.control.station

/**
 * Data-free SearchModeResults case, unlike the query-carrying PlaceSearch.
 */
object NoSearch: SearchModeResults()
