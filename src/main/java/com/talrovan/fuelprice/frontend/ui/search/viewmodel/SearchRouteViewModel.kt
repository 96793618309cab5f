/*
 * Runs a route-search screen. The user sets an origin and then a destination, either from stored
 * place history or from the current location. Once both are set, the view model asks GetRoute for
 * a route between them and reports the result through viewState. A private cursor makes selections
 * alternate between the two fields, and the search-click handlers can point it at a chosen field
 * before opening place search. History is loaded in onCreate, and a picked entry is written back
 * with a fresh creationDate.
 */
package com.talrovan.fuelprice.frontend.ui.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.backend.db.PlaceHistoryDatabase
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.Theme
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.place.PlaceHistory
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.frontend.control.place.usecase.GetRoute
import com.talrovan.fuelprice.frontend.control.place.usecase.RouteErrorOccured
import com.talrovan.fuelprice.frontend.control.place.usecase.RouteResultPresent
import com.talrovan.fuelprice.frontend.control.theme.usecase.GetTheme
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceResult
import com.talrovan.fuelprice.frontend.ui.search.SearchRouteViewState
import kotlinx.coroutines.launch

class SearchRouteViewModel(
    private val placeHistoryDatabase: PlaceHistoryDatabase,
    private val getRoute: GetRoute, private val trackEvent: TrackEvent, private val getTheme: GetTheme
) : ViewModel() {

    private enum class InputField {
        ORIGIN, DESTINATION
    }

    /**
     * Marks which field the next selection fills. It starts at ORIGIN and flips on every
     * onLocationSelected call, so two selections in a row fill origin and then destination.
     */
    private var currentActiveInputField = InputField.ORIGIN
    var history: List<PlaceHistory>? = null

    /**
     * Stays LOADING until loadResultHistory's coroutine has read the history.
     */
    val viewState = MutableLiveData<SearchRouteViewState>(SearchRouteViewState.LOADING)
    val origin = MutableLiveData<SearchPlaceResult>()
    val destination = MutableLiveData<SearchPlaceResult>()
    val navigateBack = MutableLiveData<Route>()
    val navigateToSearchPlace = SingleLiveEvent()

    /**
     * Set before viewState switches to MESSAGE, so an observer reacting to that state can read it.
     */
    var message: Message? = null
    /**
     * Set before viewState switches to ROUTE. It is not cleared when a later request fails.
     */
    var route: Route? = null

    fun onCreate() {
        loadResultHistory()
        trackEvent(Event.SCREEN_SEARCH_ROUTE)
    }

    fun onHistoryEntrySelected(historyEntry: PlaceHistory) {
        viewModelScope.launch {
            // The database write runs in its own coroutine and is not awaited, so the selection
            // below goes ahead at once.
            val updatedHistoryEntry = historyEntry.copy(creationDate = System.currentTimeMillis())
            placeHistoryDatabase.update(updatedHistoryEntry)
        }
        onLocationSelected(SearchMode.PLACE, historyEntry.primaryText, historyEntry.lat, historyEntry.lng)
    }

    /**
     * Only Theme.DARK gets the dark style; every other theme gets the light one.
     */
    fun getMapStyle(): Int {
        return if (getTheme() == Theme.DARK) R.raw.map_style_dark else R.raw.map_style_light
    }

    fun onCurrentLocationClicked() {
        viewState.value = SearchRouteViewState.LOADING_CURRENT_LOCATION
    }

    fun onLocationLoaded(location: Location) {
        // Leaves LOADING_CURRENT_LOCATION first. If this selection completes the pair, the route
        // request then switches to LOADING.
        viewState.value = SearchRouteViewState.HISTORY
        onLocationSelected(SearchMode.CURRENT_LOCATION, null, location.latitude, location.longitude)
    }

    private fun loadResultHistory() {
        viewModelScope.launch {
            history = placeHistoryDatabase.selectAll()
            viewState.value = SearchRouteViewState.HISTORY
        }
    }

    /**
     * For example, the first call fills origin and the second fills destination, which triggers a
     * request. A third call overwrites origin, and because destination is still set, it requests
     * again.
     */
    fun onLocationSelected(mode: SearchMode, title: String?, latitude: Double, longitude: Double) {
        if (currentActiveInputField == InputField.ORIGIN) {
            currentActiveInputField = InputField.DESTINATION
            origin.value = SearchPlaceResult(mode, title, latitude, longitude)
        } else {
            currentActiveInputField = InputField.ORIGIN
            destination.value = SearchPlaceResult(mode, title, latitude, longitude)
        }

        if (origin.value != null && destination.value != null) {
            viewModelScope.launch {
                viewState.value = SearchRouteViewState.LOADING
                // Origin and destination are read when the coroutine runs, not captured at launch.
                val result = getRoute(
                    origin.value!!.latitude, origin.value!!.longitude,
                    destination.value!!.latitude, destination.value!!.longitude
                )
                when (result) {
                    is RouteResultPresent -> {
                        route = result.route
                        viewState.value = SearchRouteViewState.ROUTE
                    }
                    is RouteErrorOccured -> {
                        message = Message.info(R.string.search_route_no_results)
                        viewState.value = SearchRouteViewState.MESSAGE
                    }
                }
            }
        }
    }

    fun onRouteSelected(route: Route) {
        navigateBack.value = route
    }

    /**
     * Forces the next selection into origin, whatever the alternation would choose.
     */
    fun onSearchOriginClicked() {
        currentActiveInputField = InputField.ORIGIN
        navigateToSearchPlace.send()
    }

    /**
     * Forces the next selection into destination, so a place picked after searching replaces it.
     */
    fun onSearchDestinationClicked() {
        currentActiveInputField = InputField.DESTINATION
        navigateToSearchPlace.send()
    }
}
