/*
 * Maps a HERE autosuggest DTO to the domain AutosuggestResult, building a Location from its
 * position array and using the vicinity as the subtitle.
 */
package com.talrovan.fuelprice.backend.here.autocomplete.mapper

import com.talrovan.fuelprice.backend.here.autocomplete.dto.HEREAutosuggestResultDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.place.AutosuggestResult

class MapHEREAutosuggestResultDTOToAutosuggestResult :
    Function<HEREAutosuggestResultDTO, AutosuggestResult> {

    override fun apply(input: HEREAutosuggestResultDTO): AutosuggestResult {
        // The position is read as [latitude, longitude]; a null position throws via !!, and an
        // array shorter than two elements throws an index error.
        val location = Location(
            latitude = input.position!![0],
            longitude = input.position!![1]
        )

        return AutosuggestResult(
            id = input.id,
            title = input.title,
            subTitle = input.vicinity,
            position = location
        )
    }
}
