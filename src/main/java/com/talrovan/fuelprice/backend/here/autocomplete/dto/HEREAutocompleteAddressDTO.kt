/*
 * Holds the address label that Jackson reads from a HERE result and ignores all other JSON fields.
 */
package com.talrovan.fuelprice.backend.here.autocomplete.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(
    ignoreUnknown = true
)
class HEREAutocompleteAddressDTO {
    lateinit var label: String

    override fun toString() =
        "HEREAutocompleteAddressDTO(label='$label')"
}
