package com.talrovan.fuelprice.frontend.control.station

/**
 * Control-layer value indicating that an error occurred while collecting additional details about a station.
 */
object DetailsErrorOccurred : DetailResults()
