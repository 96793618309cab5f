/*
 * Cleans HTML input with the OWASP sanitizer's FORMATTING policy, keeping only basic text
 * formatting elements.
 */
package com.talrovan.fuelprice

import org.owasp.html.Sanitizers

object Sanitizer {

    fun sanitize(input: String): String =
        Sanitizers.FORMATTING.sanitize(input);

}
