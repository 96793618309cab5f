/*
 * Holds the success flag of a key validation response, which defaults to false.
 */
package com.talrovan.fuelprice.backend.talrovan.dto

class KeyValidationResponseDTO {
    @get:JvmName("isSuccess")
    var success: Boolean = false
}
