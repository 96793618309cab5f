/*
 * Carries a chosen search place: its mode, an optional display name and its coordinates.
 * toLocation keeps only latitude and longitude.
 */
package com.talrovan.fuelprice.frontend.ui.search.viewmodel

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
