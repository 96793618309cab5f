package com.talrovan.fuelprice.frontend.control.station

/**
 * SearchModeResults case with a nullable query and latitude/longitude coordinates.
 */
data class PlaceSearch(
    val query: String?,
    val lat: Double,
    val lng: Double
): SearchModeResults()
