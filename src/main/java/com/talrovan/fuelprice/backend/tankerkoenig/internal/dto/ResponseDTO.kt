package com.talrovan.fuelprice.backend.tankerkoenig.internal.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The fields every API response carries; ok is false when status and message describe an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ResponseDTO {
    /**
     * Defaults to false, so a response without ok counts as an error.
     */
    var ok: Boolean = false
    var status: String? = null
    var message: String? = null
}
