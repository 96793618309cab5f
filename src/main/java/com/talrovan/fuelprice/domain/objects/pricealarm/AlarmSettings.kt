/*
 * Holds whether alarms are enabled, the push mode, and an optional pause end time.
 */
package com.talrovan.fuelprice.domain.objects.pricealarm

import java.time.LocalDateTime

data class AlarmSettings(
    val enabled: Boolean,
    val pushMode: PushMode,
    val pausedUntil: LocalDateTime?
)
