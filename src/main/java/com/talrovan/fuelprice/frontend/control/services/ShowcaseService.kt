/*
 * Each check bumps a persisted counter before reading it and answers true once the counter reaches
 * 2. reset() clears that counter through PreferencesService.
 */
package com.talrovan.fuelprice.frontend.control.services

class ShowcaseService(private val preferencesService: PreferencesService) {

    fun shouldShowGasStationDetailsPriceHistoryShowcase(): Boolean {
        preferencesService.increaseCounterValue(COUNTER_NAME)
        return preferencesService.getCounterValue(COUNTER_NAME) >= 2
    }

    fun reset() {
        preferencesService.resetCounterValue(COUNTER_NAME)
    }

    companion object {
        private const val COUNTER_NAME = "Showcase-GasStationDetail-PriceHistory"
    }
}
