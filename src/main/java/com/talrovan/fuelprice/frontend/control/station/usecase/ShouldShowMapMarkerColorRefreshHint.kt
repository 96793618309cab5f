/*
 * Decides whether to show the map marker colour refresh hint, using a call counter kept in
 * preferences and a cooldown kept only in memory.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import org.joda.time.LocalDateTime

class ShouldShowMapMarkerColorRefreshHint(
    private val preferencesRepository: PreferencesRepository
) {

    var lastTimeChecked: LocalDateTime? = null

    operator fun invoke(): Boolean {
        lastTimeChecked?.let {
            // Within 60 seconds of the last counted check the answer is false and the counter is
            // not touched. For example, a check at second 0 blocks further checks until second 60.
            if (it.isAfter(LocalDateTime.now().minusSeconds(COOLDOWN_SECONDS))) {
                // Cooldown period, don't check
                return false
            }
        }

        // The count is read before it is incremented, so the hint shows while the stored value is
        // at most 5.
        val shouldMapMarkerColorHintBeShown = preferencesRepository.getCounterValue(COUNTER_NAME) <= 5
        lastTimeChecked = LocalDateTime.now()

        // Increment & Return
        preferencesRepository.incrementCounterValue(COUNTER_NAME)
        return shouldMapMarkerColorHintBeShown
    }

    companion object {
        const val COUNTER_NAME = "mapMarkerColorRefreshHint"
        private const val COOLDOWN_SECONDS = 60
    }

}
