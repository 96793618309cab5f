/*
 * Checks a ComplaintRequest before it is sent and throws IllegalArgumentException at the first
 * rule that fails. The request and its id must be present, and the correction must match what the
 * complaint type allows and accepts.
 */
package com.talrovan.fuelprice.frontend.control.complaint

import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintRequest
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintType
import org.apache.commons.lang3.StringUtils

@Suppress("KDocMissingDocumentation")
class ComplaintValidator {

    fun validate(value: ComplaintRequest?) {
        // Because fail returns Nothing, value is treated as non-null after this check.
        if (value == null) {
            fail("Request must not be null")
        }
        if (StringUtils.isBlank(value.id)) {
            fail("GasStation ID must not be null")
        }

        validateCorrectionByType(value.type, value.correction)
    }

    private fun validateCorrectionByType(type: ComplaintType, correction: String?) {
        if (!type.isCorrectionAllowed && StringUtils.isNotBlank(correction)) {
            fail("Correction was passed, however it's not allowed by type $type")
        }
        if (type.isCorrectionAllowed && StringUtils.isBlank(correction)) {
            fail("Missing correction for type $type")
        }

        // A fail thrown inside this block is caught below and wrapped again, so rejected data
        // surfaces as, for example, "Exception while validating data for type X: Incorrect data
        // for type X".
        try {
            if (type.correctionFunction?.apply(correction!!) == false) {
                fail("Incorrect data for type $type")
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
