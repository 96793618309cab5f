/*
 * Copies the latitude and longitude of the lookup reply's position unchanged into a domain
 * Location. A reply whose position was never set fails on the uninitialized lateinit field.
 */
package com.talrovan.fuelprice.backend.here.autocomplete.mapper

import com.talrovan.fuelprice.backend.here.autocomplete.dto.HERELookupResponseDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.Location

internal class MapHERELookupResponseDTOToLocation : Function<HERELookupResponseDTO, Location> {

    override fun apply(input: HERELookupResponseDTO): Location {
        return Location(
            latitude = input.position.lat,
            longitude = input.position.lng
        )
    }
}
