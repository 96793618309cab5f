/*
 * Checks a complaint request and throws IllegalArgumentException at the first rule it breaks. The
 * request must be non-null and have a non-blank id. A correction must be given exactly when its
 * type allows one, and the type's correction function, if it has one, must accept it.
 */
package com.talrovan.fuelprice.frontend.control.repositories.complaint

import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintRequest
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintType

import org.apache.commons.lang3.StringUtils

class ComplaintValidator {

    fun validate(value: ComplaintRequest?) {
        if (value == null) {
            fail("Request must not be null")
        }
        // Null was rejected above, since fail returns Nothing, so value is smart-cast to non-null
        // here.
        if (StringUtils.isBlank(value.getId())) {
            fail("GasStation ID must not be null")
        }
        validateCorrectionByType(value.getType(), value.getCorrection())
    }

    private fun validateCorrectionByType(type: ComplaintType, correction: String?) {
        if (!type.isCorrectionAllowed() && StringUtils.isNotBlank(correction)) {
            fail("Correction was passed, however it's not allowed by type $type")
        }
        // Together with the check above, this makes a non-blank correction required if and only if
        // the type allows it.
        if (type.isCorrectionAllowed() && StringUtils.isBlank(correction)) {
            fail("Missing correction for type $type")
        }

        // Any exception here is caught and rethrown with its message appended. That includes the
        // one from the fail call below, so a rejected correction ends up as "Exception while
        // validating data for type X: Incorrect data for type X".
        try {
            if (type.getCorrectionFunction() != null) {
                val correctionFunction = type.getCorrectionFunction()
                if (!correctionFunction!!.apply(correction!!)) {
                    fail("Incorrect data for type $type")
                }
            }
        } catch (e: Exception) {
            fail("Exception while validating data for type $type", e)
        }

    }

    private fun fail(msg: String): Nothing {
        throw IllegalArgumentException(msg)
    }

    private fun fail(msg: String, e: Exception): Nothing {
        throw IllegalArgumentException("$msg: ${e.message}", e)
    }
}
