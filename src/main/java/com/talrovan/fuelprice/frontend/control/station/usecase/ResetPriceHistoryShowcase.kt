/*
 * Resets the counter that ShouldShowPriceHistoryShowcase increments; this has the same effect as
 * that class's reset method.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class ResetPriceHistoryShowcase(
    private val preferencesRepository: PreferencesRepository,
) {

    operator fun invoke() {
        preferencesRepository.resetCounterValue(ShouldShowPriceHistoryShowcase.COUNTER_NAME)
    }
}
