/*
 * Converts a nullable list of opening-time DTOs to domain opening times by mapping each entry with
 * MapOpeningTimeDTOToOpeningTime, then gives any weekdays that no entry covers to the first entry
 * whose day list came out empty.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.mapper

import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.OpeningTimeDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.lib.Mapper
import com.talrovan.fuelprice.domain.objects.station.OpeningTime
import java.util.Calendar

class MapOpeningTimeDTOListToOpeningTimeList : Function<List<OpeningTimeDTO>?, List<OpeningTime>?> {

    companion object {
        /**
         * Reference week used to find uncovered days; these are Calendar constants, so Sunday is 1
         * and Monday is 2.
         */
        private val ALL_DAYS_OF_WEEK = listOf(
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY,
            Calendar.SUNDAY
        )
    }

    override fun apply(input: List<OpeningTimeDTO>?): List<OpeningTime>? {
        if (input == null) {
            return null
        }

        // The result is asserted non-null because the input was already checked for null above.
        val openingTimes = Mapper.map(
            input,
            MapOpeningTimeDTOToOpeningTime()
        )!!

        // Compute missing days of week
        val missingDaysOfWeek = ALL_DAYS_OF_WEEK.filter { dayOfWeek ->
            openingTimes.flatMap { it.daysOfWeek }.contains(dayOfWeek).not()
        }

        if (missingDaysOfWeek.isEmpty()) {
            return openingTimes
        }

        // Get first opening time with no days of week (belonging to all other days)
        val daysToRedistribute = openingTimes.filter { it.daysOfWeek.isEmpty() }.firstOrNull()
            ?: return openingTimes

        // Example: entries "Mo-Fr" and one with blank text leave Saturday and Sunday missing, and
        // these replace the blank entry's empty day list in a mutable copy.
        return with (openingTimes.toMutableList()) {

            // Set days of week in found opening time
            this[this.indexOf(daysToRedistribute)] = daysToRedistribute.copy(
                daysOfWeek = missingDaysOfWeek
            )
            this
        }
    }
}
