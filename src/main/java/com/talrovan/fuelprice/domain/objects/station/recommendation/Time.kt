/*
 * Wraps a Joda LocalTime cut to whole minutes, a time of day without a date. The constructor is
 * private and every factory and arithmetic result passes through ofLocalTime, so equals and
 * hashCode compare hours and minutes only.
 */
package com.talrovan.fuelprice.domain.objects.station.recommendation

import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Instant
import org.joda.time.LocalTime

class Time private constructor(private val localTime: LocalTime) {

    override fun toString(): String {
        // Always 24-hour HH:mm, e.g. 07:05.
        return localTime.toString("HH:mm", Locale.GERMANY)
    }

    fun minusMinutes(minutes: Int): Time {
        return ofLocalTime(localTime.minusMinutes(minutes))
    }

    fun plusMinutes(minutes: Int): Time {
        return ofLocalTime(localTime.plusMinutes(minutes))
    }

    fun roundDownTo(minutes: Int): Time {
        // Drops the remainder within the hour, e.g. 10:47 with 15 gives 10:45; a step of zero
        // throws ArithmeticException.
        return ofLocalTime(localTime.minusMinutes(localTime.minuteOfHour % minutes))
    }

    fun roundUpTo(minutes: Int): Time {
        val lowerTime = roundDownTo(minutes)
        // Aligned times stay as they are; otherwise 10:47 with 15 becomes 11:00, and 23:50 wraps
        // to 00:00.
        return if (lowerTime == this) this
        else ofLocalTime(lowerTime.localTime.plusMinutes(minutes))
    }

    fun isCloseTo(other: Time, maxDeviation: Long): Boolean {
        // Both bounds are strict: 10:00 with 60000 ms accepts 10:00 but not 10:01.
        return localTime.plusMillis(maxDeviation.toInt()).isAfter(other.localTime)
                && localTime.minusMillis(maxDeviation.toInt()).isBefore(other.localTime)
    }

    fun isBefore(other: Time): Boolean {
        return localTime.isBefore(other.localTime)
    }

    fun isAfter(other: Time): Boolean {
        return localTime.isAfter(other.localTime)
    }

    fun getMillis(): Long {
        // Milliseconds since midnight, e.g. 01:30 gives 5400000.
        return localTime.millisOfDay.toLong()
    }

    companion object {
        fun now(): Time {
            return ofTimestamp(System.currentTimeMillis())
        }

        fun ofTimestamp(timestamp: Long): Time {
            // Reads the instant as CET wall-clock time, whatever the device's own zone is.
            return DateTime(Instant(timestamp), DateTimeZone.forID("CET")).toLocalTime()
                .let { ofLocalTime(it) }
        }

        fun of(time: String): Time {
            // Accepts ISO text such as 08:30:45; the seconds are then dropped.
            return LocalTime.parse(time).let { ofLocalTime(it) }
        }

        private fun ofLocalTime(localTime: LocalTime): Time {
            return localTime.withSecondOfMinute(0).withMillisOfSecond(0)
                .let { Time(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Time

        if (localTime != other.localTime) return false

        return true
    }

    override fun hashCode(): Int {
        return localTime.hashCode()
    }
}
