/*
 * Builds one display text from an opening-hours entry: a line of days, followed by one line per
 * open–close range. Day labels are parsed into DateTime values only to read their day of week.
 * That day of week drives the range check and the full weekday names. The holiday label maps to a
 * fixed sentinel date, so it travels through the same list and is rendered as a fixed German word.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.mapper

import android.util.Log

import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.OpeningTimesDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.station.OpeningTime

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class MapOpeningTimesDTOToOpeningTime : Function<OpeningTimesDTO, OpeningTime> {

    companion object {
        private const val WEEKDAY_HOLIDAYS = "hol"
        private const val WEEKDAY_HOLIDAYS_FORMATTED_DE = "Feiertage"
        /**
         * Parses English short day names. Input is lowercased first, e.g. "Mon" becomes "mon".
         */
        private val WEEKDAY_PARSER = DateTimeFormat.forPattern("E").withLocale(Locale.ENGLISH)
        /**
         * Formats the full weekday name in the default locale.
         */
        private val WEEKDAY_FORMATTER = DateTimeFormat.forPattern("EEEE")
        /**
         * This is the holiday sentinel. formatWeekDay recognises it by equality, so parseWeekday
         * must return this same value.
         */
        private val WEEKDAY_HOLIDAYS_DATE = DateTime.parse("2000-01-01T13:37:00")

    }

    override fun apply(input: OpeningTimesDTO): OpeningTime {
        val weekDays = input.days.orEmpty().mapNotNull { parseWeekday(it) }
        // Sequential days collapse to a range: Mon, Tue, Wed become "Monday - Wednesday". Other
        // lists are comma-joined, and an empty list gives an empty day line.
        val dates = if (areWeekDaysSequential(weekDays)) {
            formatWeekDay(weekDays.first()) + " - " + formatWeekDay(weekDays.last())
        } else {
            weekDays.joinToString(
                ", ", transform = ::formatWeekDay)
        }

        val times = input.times.orEmpty()
                .joinToString(
                        separator = "\n",
                        transform = { it.open + " - " + it.close })
        // Days and times are always separated by a newline, even when either part is empty.
        return OpeningTime(dates + "\n" + times)
    }

    private fun areWeekDaysSequential(weekDays: List<DateTime>): Boolean {
        // Returning false for zero or one day keeps first() and last() off an empty list and shows
        // a lone day without a range.
        if (weekDays.isEmpty() || weekDays.size == 1) {
            return false
        }
        val dayOfWeekFirst = weekDays[0].dayOfWeek
        // Each day must equal the first day plus its index, so Mon(1), Tue(2), Wed(3) passes.
        // There is no wrap from 7 back to 1, so Sun, Mon is not sequential.
        val discontinuities = weekDays.mapIndexedNotNull { index, next ->
            val expectedNext = dayOfWeekFirst + index
            if (expectedNext != next.dayOfWeek) next else null
        }

        return discontinuities.isEmpty()
    }

    private fun parseWeekday(weekDayAbbreviation: String): DateTime? {
        if (weekDayAbbreviation == WEEKDAY_HOLIDAYS) {
            return WEEKDAY_HOLIDAYS_DATE
        }
        return try {
            // A label that fails to parse is logged and returns null, and mapNotNull in apply then
            // drops it.
            WEEKDAY_PARSER.parseDateTime(weekDayAbbreviation.lowercase())
        } catch (e: IllegalArgumentException) {
            Log.e("FuelPrice", "Failed to parse weekday '$weekDayAbbreviation'", e)
            null
        }
    }

    private fun formatWeekDay(dateTime: DateTime): String {
        if (dateTime == WEEKDAY_HOLIDAYS_DATE) {
            return WEEKDAY_HOLIDAYS_FORMATTED_DE
        }
        return dateTime.toString(WEEKDAY_FORMATTER)
    }


}
