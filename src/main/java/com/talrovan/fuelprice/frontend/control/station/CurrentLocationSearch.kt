package com.talrovan.fuelprice.frontend.control.station

/**
 * Control-layer value indicating that the station search shall use the device's current location as the origin point for the search.
 */
object CurrentLocationSearch : SearchModeResults()
