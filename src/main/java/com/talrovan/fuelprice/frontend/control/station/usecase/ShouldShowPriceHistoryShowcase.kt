/*
 * Counts calls in preferences and reports whether the price history showcase should be shown.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class ShouldShowPriceHistoryShowcase(
    private val preferencesRepository: PreferencesRepository
) {

    operator fun invoke(): Boolean {
        // Increment the counter, and check if we should show the showcase
        preferencesRepository.incrementCounterValue(COUNTER_NAME)

        // The increment comes first, so the call that raises the count to 2 already returns true,
        // and every later call does too until the counter is reset.
        return preferencesRepository.getCounterValue(COUNTER_NAME) >= 2
    }

    fun reset() {
        preferencesRepository.resetCounterValue(COUNTER_NAME)
    }

    companion object {
        const val COUNTER_NAME = "Showcase-GasStationDetail-PriceHistory"
    }

}
