/*
 * Map search mode result carrying the location to search around.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.Location

data class MapLocationSearch(
    val location: Location
): MapSearchModeResults()
