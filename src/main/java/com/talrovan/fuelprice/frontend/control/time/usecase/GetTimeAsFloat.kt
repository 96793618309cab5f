/*
 * Converts the clock's current local time to fractional hours, for example 14:30 becomes 14.5;
 * seconds are dropped.
 */
package com.talrovan.fuelprice.frontend.control.time.usecase

import com.talrovan.fuelprice.domain.objects.time.Clock

import org.joda.time.LocalTime

class GetTimeAsFloat(private val clock: Clock) {
    operator fun invoke(): Float {
        val now: LocalTime = clock.now()
        return now.hourOfDay + (now.minuteOfHour.toFloat() / 60)
    }
}
