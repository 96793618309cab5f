/*
 * Holds the fuel-up verdict for now, an optional hurry-up end time, and the recommended time
 * spans.
 */
package com.talrovan.fuelprice.domain.objects.station.recommendation

import org.joda.time.LocalTime

data class FuelUpRecommendation(
    val recommendedNow: Boolean,
    val recommendedNowHurryUpEndTime: LocalTime?,
    val nextRecommendation: TimeSpan?,
    val recommendations: List<TimeSpan>
)
