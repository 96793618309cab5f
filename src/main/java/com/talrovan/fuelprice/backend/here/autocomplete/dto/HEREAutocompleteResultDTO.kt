/*
 * One autocomplete suggestion: its HERE id, which the lookup URL reuses, and its address; other
 * fields are ignored.
 */
package com.talrovan.fuelprice.backend.here.autocomplete.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(
    ignoreUnknown = true
)
class HEREAutocompleteResultDTO {
    lateinit var id: String
    lateinit var address: HEREAutocompleteAddressDTO

    override fun toString() =
        "HEREAutocompleteResultDTO(id='$id', address=$address)"
}
