/*
 * Backs the empty search result screen by offering a larger search radius. The radius is read from
 * and written to preferences, grows along the ladder 1, 2, 5, 10, 25 and stops at 25, where the
 * increase button is hidden.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel

import androidx.lifecycle.ViewModel

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class NoSearchResultsViewModel(private val preferencesRepository: PreferencesRepository) : ViewModel() {

    fun shouldShowIncreaseRadiusButton(): Boolean {
        return preferencesRepository.getCurrentSearchRadius() < MAX_SEARCH_RADIUS
    }

    /**
     * Works on ranges, not exact steps: for example 3 gives 10 and 7 gives 25. Any value of 25 or
     * more also gives 25.
     */
    val nextSearchRadius: Int
        get() {
            val currentRadius = preferencesRepository.getCurrentSearchRadius()

            if (currentRadius <= 1) {
                return 2
            } else if (currentRadius <= 2) {
                return 5
            } else if (currentRadius <= 5) {
                return 10
            }

            return MAX_SEARCH_RADIUS
        }

    /**
     * Writes the value of nextSearchRadius, so a radius already at 25 is written again unchanged.
     */
    fun increaseSearchRadius() {
        preferencesRepository.setCurrentSearchRadius(nextSearchRadius)
    }

    companion object {
        private const val MAX_SEARCH_RADIUS = 25
    }
}
