/*
 * Resolves a chosen autocomplete suggestion to its coordinates through the HERE autocomplete
 * backend. Each call records a lookup event, runs the backend request on the IO dispatcher, and
 * turns any thrown Exception into a tracked LocationErrorOccured result instead of letting it
 * propagate.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

import com.talrovan.fuelprice.backend.here.autocomplete.HEREPlaceAutocompleteBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.place.AutocompleteResult
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAutocompleteResultLocation(
    private val herePlaceAutocompleteBackend: HEREPlaceAutocompleteBackend,
    private val trackEvent: TrackEvent,
    private val trackException: TrackException) {

    suspend operator fun invoke(result: AutocompleteResult): AutocompleteLocationResult {
        return withContext(Dispatchers.IO) {
            // The event is recorded before the request is made, so lookups that fail are counted
            // as well.
            trackEvent(Event.REQUEST_HERE_LOOKUP)
            try {
                AutocompleteLocationResultPresent(
                    herePlaceAutocompleteBackend.getResultLocation(result))
            } catch (e: Exception) {
                trackException(e)
                LocationErrorOccured(e)
            }
        }
    }
}
