/*
 * Splits a HERE address label into a title and an optional subtitle.
 */
package com.talrovan.fuelprice.backend.here.autocomplete.mapper

import com.talrovan.fuelprice.backend.here.autocomplete.dto.HEREAutocompleteResultDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.place.AutocompleteResult

class MapHEREAutocompleteResultDTOToAutocompleteResult : Function<HEREAutocompleteResultDTO, AutocompleteResult> {

    override fun apply(input: HEREAutocompleteResultDTO): AutocompleteResult {
        // "Hauptstraße 1, 10115 Berlin, Deutschland" loses its country suffix and splits to
        // ["Hauptstraße 1", "10115 Berlin"]; any later parts are dropped.
        val parts =
            input.address.label
                .replace(", Deutschland", "")
                .split(",\\s*".toRegex())

        return AutocompleteResult(
            id = input.id,
            title = parts[0],
            subTitle = parts.getOrNull(1)
        )
    }
}
