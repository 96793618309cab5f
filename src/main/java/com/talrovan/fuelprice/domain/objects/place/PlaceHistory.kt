/*
 * Saved record of a chosen place, with its coordinates and its creation time in epoch
 * milliseconds.
 */
package com.talrovan.fuelprice.domain.objects.place

import com.talrovan.fuelprice.domain.objects.Location

data class PlaceHistory(
    val placeId: String,
    val primaryText: String,
    val secondaryText: String?,
    val lat: Double,
    val lng: Double,
    val creationDate: Long
) {
    /**
     * Builds an entry from an autocomplete pick and its resolved location, stamped with the
     * current time.
     */
    constructor(result: AutocompleteResult, location: Location) : this(
        result.id,
        result.title,
        result.subTitle,
        location.latitude,
        location.longitude,
        System.currentTimeMillis()
    )
}
