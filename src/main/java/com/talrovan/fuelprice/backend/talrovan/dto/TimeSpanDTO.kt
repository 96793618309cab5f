/*
 * Holds a start and end time of day and copies them unchanged into a TimeSpan.
 */
package com.talrovan.fuelprice.backend.talrovan.dto

import com.talrovan.fuelprice.domain.objects.station.recommendation.TimeSpan
import org.joda.time.LocalTime

data class TimeSpanDTO(
    val start: LocalTime,
    val end: LocalTime
) {
    fun toTimeSpan(): TimeSpan {
        return TimeSpan(start, end)
    }
}
