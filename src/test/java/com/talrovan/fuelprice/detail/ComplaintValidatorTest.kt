/*
 * Calls ComplaintValidator directly, without Koin or Android, with one ComplaintRequest per case.
 * When a request is refused, the test checks the message of the IllegalArgumentException.
 */
package com.talrovan.fuelprice.detail

import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintRequest
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintType
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintType.WRONG_PRICE_E10
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintType.WRONG_PRICE_E5
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintType.WRONG_STATUS_OPEN
import com.talrovan.fuelprice.frontend.control.complaint.ComplaintValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules a complaint must pass before the app sends it (the screen's refusal is in GasStationDetailTest). */
class ComplaintValidatorTest {
    /**
     * A new validator on every call. The id defaults to a non-blank value, so only the type and
     * the correction are tested.
     */
    private fun validate(type: ComplaintType, correction: String?, id: String = "id") =
        ComplaintValidator().validate(ComplaintRequest(id, type, correction))

    /**
     * assertThrows returns the exception, and the !! fails the test if it has no message.
     */
    private fun refusal(type: ComplaintType, correction: String?, id: String = "id") =
        assertThrows(IllegalArgumentException::class.java) { validate(type, correction, id) }.message!!

    @Test
    fun correctionMustFitTheType() {
        // A price correction is accepted with a decimal comma, and a status complaint is accepted
        // without one.
        validate(WRONG_PRICE_E5, "1,59")
        validate(WRONG_STATUS_OPEN, null)
        // A blank id of one space gets the same refusal as a missing one.
        assertEquals("GasStation ID must not be null", refusal(WRONG_STATUS_OPEN, null, " "))
        assertEquals("Correction was passed, however it's not allowed by type WRONG_STATUS_OPEN", refusal(WRONG_STATUS_OPEN, "x"))
        // An empty correction counts as missing.
        assertEquals("Missing correction for type WRONG_PRICE_E5", refusal(WRONG_PRICE_E5, ""))
        assertTrue(refusal(WRONG_PRICE_E5, "1,5x").startsWith("Exception while validating data for type WRONG_PRICE_E5"))
        // An unparsable number and a zero price are refused with different messages.
        assertTrue(refusal(WRONG_PRICE_E10, "0").endsWith("Incorrect data for type WRONG_PRICE_E10"))
    }
}
