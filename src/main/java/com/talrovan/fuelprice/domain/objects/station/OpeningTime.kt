/*
 * Carries opening hours only as text that is already formatted.
 */
package com.talrovan.fuelprice.domain.objects.station

data class OpeningTime(
    val formattedText: String
)
