/*
 * Reports whether any span in the list contains the time, and returns false for an empty list.
 */
package com.talrovan.fuelprice.domain.objects.station.recommendation

import org.joda.time.LocalTime

fun List<TimeSpan>.containsTime(time: LocalTime): Boolean {
    return any { time in it }
}
