/*
 * Jackson target for the lookup reply, keeping only the position and ignoring every other field.
 */
package com.talrovan.fuelprice.backend.here.autocomplete.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(
    ignoreUnknown = true
)
internal class HERELookupResponseDTO {

    lateinit var position: HEREPositionDTO

    override fun toString() =
        "HERELookupResponseDTO(position=$position)"
}
