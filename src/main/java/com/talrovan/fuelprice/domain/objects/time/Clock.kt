package com.talrovan.fuelprice.domain.objects.time

import org.joda.time.LocalTime

/**
 * The current time; open so that a test can hand in a fixed one.
 */
open class Clock {

    /**
     * Joda LocalTime in the device's default time zone.
     */
    open fun now(): LocalTime = LocalTime.now()
}
