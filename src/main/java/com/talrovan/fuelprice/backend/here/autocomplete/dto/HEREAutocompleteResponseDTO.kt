/*
 * Jackson target for the autocomplete reply; only items is bound, and reading it before it is set
 * throws.
 */
package com.talrovan.fuelprice.backend.here.autocomplete.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(
    ignoreUnknown = true
)
class HEREAutocompleteResponseDTO {
    lateinit var items: List<HEREAutocompleteResultDTO>

    override fun toString() =
        "HEREAutocompleteResponse{" +
            "results=" + items +
            '}'
}
