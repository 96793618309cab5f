/*
 * Search-mode result that restores a place search from its stored query and coordinates.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.list

data class PlaceSearch(val query: String?,
					   val lat: Double,
					   val lng: Double) : SearchModeResults() {
}
