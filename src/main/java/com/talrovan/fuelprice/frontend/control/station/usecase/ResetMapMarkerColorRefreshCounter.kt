/*
 * Resets the stored counter that ShouldShowMapMarkerColorRefreshHint reads, since both use the
 * same counter name.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class ResetMapMarkerColorRefreshCounter(
    private val preferencesRepository: PreferencesRepository,
) {

    operator fun invoke() {
        preferencesRepository.resetCounterValue(ShouldShowMapMarkerColorRefreshHint.COUNTER_NAME)
    }
}
