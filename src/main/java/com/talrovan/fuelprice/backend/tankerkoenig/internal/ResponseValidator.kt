package com.talrovan.fuelprice.backend.tankerkoenig.internal

import com.talrovan.fuelprice.backend.tankerkoenig.internal.dto.ResponseDTO
import com.talrovan.fuelprice.domain.lib.exception.AdapterError
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException

internal object ResponseValidator {
    /**
     * Validates whether or not the given response contains errors, possibly
     * 'converts' them into a readable form and throws exceptions accordingly
     *
     * @param response The response to validate
     *
     * @throws AdapterException                 if the response contains an error
     * @throws UnexpectedAdapterException       if the response contains an unknown error
     */
    @JvmStatic
    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun validate(response: ResponseDTO?) {
        /*
        Check that the ResponseDTO could be mapped correctly
         */
        if (response == null) {
            // Reached when the body could not be mapped into a ResponseDTO; it carries no
            // AdapterError, unlike the station case.
            throw AdapterException("ResponseDTO is null")
        }

        // Responses where isOk is true pass without any further check, even if message is set.
        if (!response.ok) {
            // Only this message becomes a typed STATION_NOT_FOUND error, letting callers tell a
            // missing or closed station apart from other failures.
            if (ApiError.STATION_NOT_FOUND.equals(response.message, ignoreCase = true)) {
                throw AdapterException(AdapterError.STATION_NOT_FOUND, getResponseSummary(response))
            }

            // Otherwise we expected an error but did not recognise it (new kind of error?) -> Throw default exception
            throw UnexpectedAdapterException(getResponseSummary(response))
        }
    }

    /**
     * Example: status "error" with message "x" gives "error: x"; a null field prints as "null".
     */
    private fun getResponseSummary(response: ResponseDTO): String {
        return response.status + ": " + response.message
    }
}
