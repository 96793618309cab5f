/*
 * Turns one opening-time DTO into a domain OpeningTime by parsing its German day text into
 * Calendar day numbers and its start and end strings into a time span, keeping the raw strings
 * alongside. Parse failures are logged and give an empty day list or a null span instead of an
 * exception.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.mapper

import android.util.Log
import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.OpeningTimeDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.station.OpeningTime
import com.talrovan.fuelprice.domain.objects.station.recommendation.TimeSpan
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import org.apache.commons.lang3.StringUtils
import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat

class MapOpeningTimeDTOToOpeningTime : Function<OpeningTimeDTO, OpeningTime> {

    override fun apply(input: OpeningTimeDTO): OpeningTime {
        return OpeningTime(
            daysOfWeek = parseDaysOfWeek(input.text),
            openingTime = parseTimeSpan(input.start, input.end),
            openingTimeRaw = input.start,
            closingTimeRaw = input.end,
            raw = input.text
        )
    }

    private fun parseTimeSpan(start: String?, end: String?): TimeSpan? {

        // A missing or blank start or end gives no span at all.
        if (StringUtils.isAnyBlank(start, end)) {
            return null
        }

        // Either exception means a time could not be parsed; the whole span becomes null, not just
        // one end.
        return try {
            TimeSpan(
                start = parseTime(start!!.trim()),
                end = parseTime(end!!.trim())
            )
        } catch (e: ParseException) {

            Log.w("FuelPrice", "Unable to parse opening time: " + e.message)
            null
        } catch (e: IllegalArgumentException) {
            Log.w("FuelPrice", "Unable to parse opening time: " + e.message)
            null
        }
    }

    @Throws(ParseException::class)
    private fun parseTime(time: String): LocalTime {
        try {
            // Tries hours, minutes and seconds first, then falls back to hours and minutes; a
            // failure of the fallback propagates to parseTimeSpan.
            return LocalTime.parse(time, ISODateTimeFormat.hourMinuteSecond())
        } catch (e: Exception) {
            return LocalTime.parse(time, ISODateTimeFormat.hourMinute())
        }
    }

    private fun parseDaysOfWeek(text: String?): List<Int> {

        if (StringUtils.isBlank(text)) {
            return emptyList()
        }

        // Split opening times into chunks of days
        val divisions = text!!.split(*DELIMITERS_COMMA)
        val daysOfWeek: MutableList<Int> = LinkedList()

        // Each chunk, such as "Mo" or "Mo-Fr", appends its days; overlapping chunks like "Mo-Mi,
        // Di" produce duplicates, which are kept.
        for (divisionText in divisions) {

            // Parse day span if it exists
            val dayText = divisionText.trim()
            val span = dayText.split(*DELIMITERS_DAY_SPAN)
            // A chunk with more than one hyphen splits into three or more parts and matches
            // neither branch, so it adds nothing.
            if (span.size == 1) {
                val parsed = parseDayOfWeek(dayText)
                if (parsed.isNotEmpty()) {
                    daysOfWeek.addAll(parsed)
                }
            }
            if (span.size == 2) {
                val start = parseDayOfWeek(span[0].trim())
                val end = parseDayOfWeek(span[1].trim())
                if (start.isNotEmpty() && end.isNotEmpty()) {

                    // Handle start and end over week start
                    val startDay = start[0]
                    val endDay = end[0]
                    // Example: in "Fr-Mo", Friday is 6 and Monday is 2; since 6 > 2, the code adds
                    // 6..7 (Friday, Saturday) and then 1..2 (Sunday, Monday).
                    if (startDay > endDay) {
                        daysOfWeek.addAll(startDay..Calendar.SATURDAY)
                        daysOfWeek.addAll(Calendar.SUNDAY..endDay)
                    } else {
                        daysOfWeek.addAll(startDay..endDay)
                    }
                }
            }
        }
        return daysOfWeek
    }

    private fun parseDayOfWeek(dayName: String): List<Int> {

        // Check if day name matches any known abbreviation or special day
        DAY_MAP[dayName.uppercase()]?.let {
            return it
        }

        return try {
            // Falls back to the German day-of-week pattern, then reads the day number back through
            // the shared CALENDAR instance.
            CALENDAR.time = DAY_FORMAT.parse(dayName)!!
            listOf(CALENDAR[Calendar.DAY_OF_WEEK])
        } catch (e: ParseException) {
            Log.w("FuelPrice", "Unable to parse opening time: " + e.message)
            emptyList()
        }
    }

    companion object {
        private val DELIMITERS_COMMA = arrayOf(",", "&", "+")
        private val DELIMITERS_DAY_SPAN = arrayOf("-")
        private val DAY_FORMAT = SimpleDateFormat("E", Locale.GERMAN)
        /**
         * Mutated by parseDayOfWeek on every fallback parse, so its state carries over between
         * calls.
         */
        private val CALENDAR = Calendar.getInstance()
        private val DAY_MAP = mapOf(
            "TÄGLICH" to listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY),
            "TAEGLICH" to listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY),
            "MO" to listOf(Calendar.MONDAY),
            "DI" to listOf(Calendar.TUESDAY),
            "MI" to listOf(Calendar.WEDNESDAY),
            "DO" to listOf(Calendar.THURSDAY),
            "FR" to listOf(Calendar.FRIDAY),
            "SA" to listOf(Calendar.SATURDAY),
            "SO" to listOf(Calendar.SUNDAY)
        )
    }
}
