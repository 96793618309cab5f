/*
 * Search-mode result carrying the location the map should search around.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.map

import com.talrovan.fuelprice.domain.objects.Location

data class LocationSearch(val location: Location) : MapSearchModeResults()
