/*
 * Drives a place search screen. Typed queries are sanitized, debounced and sent to an autocomplete
 * use case, while blank or one-character queries fall back to the stored place history. The view
 * reads history, results and message from plain fields, and viewState tells it which of them to
 * show, so each path sets its field before posting the state. Choosing a history entry, an
 * autocomplete result or the current location ends by posting a SearchPlaceResult on navigateBack.
 * New autocomplete picks are resolved remotely and then inserted into history.
 */
package com.talrovan.fuelprice.frontend.ui.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.Sanitizer
import com.talrovan.fuelprice.backend.db.PlaceHistoryDatabase
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.config.RemoteConfig
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.place.AutocompleteResult
import com.talrovan.fuelprice.domain.objects.place.PlaceHistory
import com.talrovan.fuelprice.frontend.control.place.usecase.AutocompleteLocationResultPresent
import com.talrovan.fuelprice.frontend.control.place.usecase.AutocompleteResultsPresent
import com.talrovan.fuelprice.frontend.control.place.usecase.ErrorOccured
import com.talrovan.fuelprice.frontend.control.place.usecase.GetAutocompleteResultLocation
import com.talrovan.fuelprice.frontend.control.place.usecase.GetAutocompleteResults
import com.talrovan.fuelprice.frontend.control.place.usecase.LocationErrorOccured
import com.talrovan.fuelprice.frontend.control.remoteconfig.repository.RemoteConfigRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceResult
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils

/**
 * searchDelayAfterKeyStroke is the debounce wait in milliseconds, because it is passed straight to
 * delay.
 */
class SearchPlaceViewModel(
    private val placeHistoryDatabase: PlaceHistoryDatabase,
    private val getAutocompleteResultLocation: GetAutocompleteResultLocation,
    private val getAutocompleteResults: GetAutocompleteResults,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val trackEvent: TrackEvent,
    private val searchDelayAfterKeyStroke: Long = 1200
) : ViewModel() {

    /**
     * These fields hold the data behind viewState. history stays null until the first database
     * load finishes.
     */
    var history: List<PlaceHistory>? = null
    var results: List<AutocompleteResult>? = null
    var message: Message? = null

    /**
     * Starts as LOADING until loadResultHistory switches it to HISTORY.
     */
    val viewState = MutableLiveData(SearchPlaceViewState.LOADING)
    /**
     * The two jobs split a search: delaySearchCoroutine covers the debounce wait and
     * loadAutocompleteResultsCoroutine covers the request. Each one is cancelled when a newer one
     * starts.
     */
    private var loadAutocompleteResultsCoroutine: Job? = null
    private var delaySearchCoroutine: Job? = null
    val navigateBack = MutableLiveData<SearchPlaceResult>()
    val showSearchRouteButton = MutableLiveData(true)
    val navigateToSearchRoute = SingleLiveEvent()

    fun onCreate(isSearchRoute: Boolean) {
        // The route button appears only when the caller asks for route search and remote config
        // enables it.
        this.showSearchRouteButton.value =
            isSearchRoute && this.remoteConfigRepository.getBoolean(RemoteConfig.ROUTE_SEARCH_ENABLED)
        this.trackEvent.invoke(Event.SCREEN_SEARCH_PLACE)
        this.loadResultHistory()
    }

    fun onSearchQueryChanged(givenSearchQuery: String) {
        this.viewState.value = SearchPlaceViewState.LOADING
        // The trim predicate drops every leading and trailing character whose code is at or below
        // a space, including control characters.
        val searchQuery = Sanitizer.sanitize(givenSearchQuery).trim { it <= ' ' }
        // Cancelling the pending wait means only the last keystroke in the window searches. For
        // example, if "ber" is typed and then "berl" 500 ms later, only "berl" runs, 1200 ms after
        // its keystroke.
        this.delaySearchCoroutine?.cancel()

        // At least two characters are needed, so "a" shows history instead of searching.
        if (StringUtils.isNotBlank(searchQuery) && searchQuery.length > 1) {
            this.delaySearchCoroutine = viewModelScope.launch(Dispatchers.IO) {
                delay(this@SearchPlaceViewModel.searchDelayAfterKeyStroke)
                runSearch(searchQuery)
            }
        } else {
            // Reloads history from the database, so clearing the query restores the history list.
            loadResultHistory()
        }
    }

    fun onCurrentLocationClicked() {
        // Only switches the state. The position arrives later through onLocationLoaded.
        this.viewState.value = SearchPlaceViewState.LOADING_CURRENT_LOCATION
    }

    fun onLocationLoaded(location: Location) {
        // No location name is passed for the current location.
        this.onLocationSelected(SearchMode.CURRENT_LOCATION, null, location.latitude, location.longitude)
    }

    fun onHistoryEntrySelected(historyEntry: PlaceHistory) {
        // Refreshing creationDate stamps the entry as used again. Navigation is posted without
        // waiting for this write.
        viewModelScope.launch {
            this@SearchPlaceViewModel.placeHistoryDatabase.update(
                historyEntry.copy(
                    creationDate = System.currentTimeMillis()
                )
            )
        }

        this.onLocationSelected(
            SearchMode.PLACE,
            historyEntry.primaryText,
            historyEntry.lat,
            historyEntry.lng
        )
    }

    fun onAutocompleteResultSelected(selectedResult: AutocompleteResult) {
        this.viewState.postValue(SearchPlaceViewState.LOADING)

        // Reuses stored coordinates when a history entry has the same placeId, which skips the
        // remote location lookup.
        if (CollectionUtils.isNotEmpty(this.history)) {
            val historyEntry = this.history?.find { it.placeId == selectedResult.id }

            if (historyEntry != null) {
                // Uses the autocomplete title, not the history entry's primaryText.
                this.onLocationSelected(
                    SearchMode.PLACE,
                    selectedResult.title,
                    historyEntry.lat,
                    historyEntry.lng
                )
                return
            }
        }

        viewModelScope.launch {

            // Only these two outcomes are handled. Any other result leaves the state as LOADING.
            when (val locationResult = this@SearchPlaceViewModel.getAutocompleteResultLocation.invoke(selectedResult)) {
                is AutocompleteLocationResultPresent -> {
                    // Navigation is posted before the history insert, so a slow insert does not
                    // delay leaving the screen.
                    this@SearchPlaceViewModel.onLocationSelected(
                        SearchMode.PLACE,
                        selectedResult.title,
                        locationResult.result.latitude,
                        locationResult.result.longitude
                    )

                    // Add to history
                    this@SearchPlaceViewModel.placeHistoryDatabase.insert(
                        PlaceHistory(
                            selectedResult,
                            locationResult.result
                        )
                    )
                }
                is LocationErrorOccured -> {
                    // The message is set before MESSAGE is posted, so the view finds it when the
                    // state changes.
                    this@SearchPlaceViewModel.message =
                        Message.error(R.string.search_place_connection_failed)
                    this@SearchPlaceViewModel.viewState.postValue(SearchPlaceViewState.MESSAGE)
                }
            }
        }
    }

    private fun onLocationSelected(
        resultType: SearchMode,
        locationName: String?,
        latitude: Double,
        longitude: Double
    ) {
        // postValue lets this run from any thread; the observer receives the value on the main
        // thread.
        this.navigateBack.postValue(
            SearchPlaceResult(
                resultType,
                locationName,
                latitude,
                longitude
            )
        )
    }

    private fun loadResultHistory() {
        viewModelScope.launch {
            // Replaces the cached list with the database contents before HISTORY is shown.
            this@SearchPlaceViewModel.history = this@SearchPlaceViewModel.placeHistoryDatabase
                .selectAll()
            this@SearchPlaceViewModel.viewState.value = SearchPlaceViewState.HISTORY
        }
    }

    private fun runSearch(searchQuery: String) {
        // Cancelling the earlier request stops a stale response from overwriting newer results.
        this.loadAutocompleteResultsCoroutine?.cancel()
        this.loadAutocompleteResultsCoroutine = viewModelScope.launch {

            when (val result = getAutocompleteResults.invoke(searchQuery)) {
                is AutocompleteResultsPresent -> {
                    // An empty list shows an info message instead of an empty RESULTS state.
                    if (CollectionUtils.isEmpty(result.results)) {
                        this@SearchPlaceViewModel.message =
                            Message.info(R.string.search_place_no_results)
                        this@SearchPlaceViewModel.viewState.postValue(SearchPlaceViewState.MESSAGE)
                    } else {
                        this@SearchPlaceViewModel.results = result.results
                        this@SearchPlaceViewModel.viewState.postValue(SearchPlaceViewState.RESULTS)
                    }
                }
                is ErrorOccured -> {
                    this@SearchPlaceViewModel.message =
                        Message.error(R.string.search_place_connection_failed)
                    this@SearchPlaceViewModel.viewState.postValue(SearchPlaceViewState.MESSAGE)
                }
            }
        }
    }

    fun removeHistoryEntry(historyEntry: PlaceHistory) {
        viewModelScope.launch {
            // The entry is deleted from the database first, then dropped from the cached list.
            // viewState is not posted again here.
            this@SearchPlaceViewModel.placeHistoryDatabase.delete(historyEntry)

            if (this@SearchPlaceViewModel.history != null) {
                // Builds a new list rather than changing the old instance. remove drops only the
                // first equal element.
                val historyCopy = mutableListOf<PlaceHistory>()
                historyCopy.addAll(this@SearchPlaceViewModel.history!!)
                historyCopy.remove(historyEntry)
                this@SearchPlaceViewModel.history = historyCopy.toList()
            }
        }
    }

    fun onSearchRouteClicked() {
        // SingleLiveEvent delivers the route navigation as a one-time signal.
        this.navigateToSearchRoute.send()
    }
}
