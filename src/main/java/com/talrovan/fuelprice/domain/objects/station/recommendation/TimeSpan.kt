package com.talrovan.fuelprice.domain.objects.station.recommendation

import org.joda.time.Interval
import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat

data class TimeSpan(val start: LocalTime, val end: LocalTime) {
    // A span whose end lies before its start wraps past midnight into the next day.
    operator fun contains(time: LocalTime): Boolean {
        // Joda intervals include the start and exclude the end, so 18:00-20:00 contains 18:00 but
        // not 20:00.
        return Interval(start.toDateTimeToday(), if (end.isBefore(start)) {
            end.toDateTimeToday().plusDays(1)
        } else {
            end.toDateTimeToday()
        }).let { it.contains(time.toDateTimeToday()) || it.contains(time.toDateTimeToday().plusDays(1)) }
    }

    /**
     * Formats as hour and minute only, e.g. "06:00 - 08:30".
     */
    override fun toString(): String {
        return "${start.toString(ISODateTimeFormat.hourMinute())} - ${end.toString(ISODateTimeFormat.hourMinute())}"
    }
}
