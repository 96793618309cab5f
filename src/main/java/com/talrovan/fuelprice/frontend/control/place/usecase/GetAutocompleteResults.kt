/*
 * Fetches autocomplete suggestions for a text query from the HERE backend on the IO dispatcher.
 * Every call first tracks an autocomplete request event; a thrown Exception is tracked and
 * returned as ErrorOccured, so callers branch on the sealed result rather than catching.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

import com.talrovan.fuelprice.backend.here.autocomplete.HEREPlaceAutocompleteBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAutocompleteResults(
    private val herePlaceAutocompleteBackend: HEREPlaceAutocompleteBackend,
    private val trackEvent: TrackEvent,
    private val trackException: TrackException) {

    /**
     * The query is passed to the backend unchanged, so handling of empty input is left to the
     * backend.
     */
    suspend operator fun invoke(query: String): AutocompleteResults {
        return withContext(Dispatchers.IO) {
            trackEvent(Event.REQUEST_HERE_AUTOCOMPLETE)
            try {
                AutocompleteResultsPresent(
                    herePlaceAutocompleteBackend.getAutocompleteResults(query))
            } catch (e: Exception) {
                trackException(e)
                ErrorOccured(e)
            }
        }
    }
}
