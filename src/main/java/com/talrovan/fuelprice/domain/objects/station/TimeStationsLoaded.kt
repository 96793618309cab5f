package com.talrovan.fuelprice.domain.objects.station

import org.joda.time.LocalDateTime

/**
 * this object is used to decide wether data is up do date.
 */
class TimeStationsLoaded private constructor() {

    /**
     * Fixed at construction, so the age grows from the moment of loading.
     */
    val time: Long

    init {
        time = System.currentTimeMillis()
    }

    val isDeprecated: Boolean
        get() = time + 60000L < System.currentTimeMillis()

    fun asLocalDateTime(): LocalDateTime {
        return LocalDateTime(time)
    }

    companion object {
        fun now(): TimeStationsLoaded {
            return TimeStationsLoaded()
        }
    }
}
