/*
 * Counts how many of four search-result filters are active, reading each from preferences at call
 * time.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class GetAmountOfActiveFilters(
    private val preferencesRepository: PreferencesRepository
) {

    operator fun invoke(): Int {
        val onlyFavorites = preferencesRepository.getSearchResultFavoritesOnly()
        val onlyRecentlyChanged = preferencesRepository.getSearchResultPriceRecentlyChangedOnly()
        val onlyOpenedWholeDay = preferencesRepository.getSearchResultOpenedWholeDayOnly()
        // The weekly limit counts as active whenever it is below Int.MAX_VALUE; favorites only
        // plus a limit of 3 gives 2. The distance radius is never counted.
        val maxWeeklyPriceChangesLimited = preferencesRepository.getSearchResultMaxWeeklyPriceChanges() < Int.MAX_VALUE

        return listOf(
            onlyFavorites,
            onlyRecentlyChanged,
            onlyOpenedWholeDay,
            maxWeeklyPriceChangesLimited
        )
            .count { it }
    }
}
