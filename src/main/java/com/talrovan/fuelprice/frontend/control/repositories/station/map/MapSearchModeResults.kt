/*
 * Closed set of outcomes for deciding where the map searches.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.map

sealed class MapSearchModeResults
