/*
 * Holds one Joda LocalTime, a time of day without a date or zone.
 */
package com.talrovan.fuelprice.domain.objects.station

import org.joda.time.LocalTime

data class GasStationCloseInfo(val time: LocalTime)
