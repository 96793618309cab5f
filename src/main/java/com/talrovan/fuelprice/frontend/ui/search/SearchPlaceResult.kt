/*
 * Holds a place chosen from search with its mode, optional name and coordinates; toLocation keeps
 * only latitude and longitude and drops the mode and name.
 */
package com.talrovan.fuelprice.frontend.ui.search

import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.SearchMode

data class SearchPlaceResult(
    val resultType: SearchMode,
    val locationName: String?,
    val latitude: Double,
    val longitude: Double
) {
    fun toLocation(): Location {
        return Location(latitude, longitude)
    }
}
