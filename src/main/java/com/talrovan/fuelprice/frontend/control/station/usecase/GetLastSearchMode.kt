/*
 * Turns the stored last search mode into a search result object, reading the saved query and
 * coordinates only for a place search.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.CurrentLocationSearch
import com.talrovan.fuelprice.frontend.control.station.NoSearch
import com.talrovan.fuelprice.frontend.control.station.PlaceSearch
import com.talrovan.fuelprice.frontend.control.station.SearchModeResults

class GetLastSearchMode(
    private val preferencesRepository: PreferencesRepository,
) {

    operator fun invoke(): SearchModeResults {
        val lastSearchMode = preferencesRepository.getLastSearchMode()
        // Only PLACE needs extra stored values; the other two results carry no data.
        if (lastSearchMode == SearchMode.PLACE) {
            return PlaceSearch(
                preferencesRepository.getLastSearchQuery(),
                preferencesRepository.getLastSearchLat(),
                preferencesRepository.getLastSearchLng(),
            )
        } else if (lastSearchMode == SearchMode.CURRENT_LOCATION) {
            return CurrentLocationSearch
        } else {
            // Every other stored mode falls through to NoSearch.
            return NoSearch
        }
    }

}
