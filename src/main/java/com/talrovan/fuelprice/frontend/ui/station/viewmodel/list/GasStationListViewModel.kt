/*
 * Backs the gas station list screen: it runs station searches, keeps the results and exposes them
 * to the view as a filtered, sorted list plus view state and one-shot events. Each search goes
 * through loadGasStations, which sets LOADING, runs the given suspend search in viewModelScope and
 * maps the result type either to a new station list with RESULT or to a message with MESSAGE. The
 * raw list lives in stations, and filteredStations recomputes whenever stations is assigned, so
 * toggles and filter changes only reassign stations. onRefresh replays the last stored search
 * mode, and a current-location search is handed to the view through requestCurrentLocation and
 * resumes in onLocationLoaded.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.list

import android.content.Context
import android.util.Log

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.config.RemoteConfig
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.GasStationHeader
import com.talrovan.fuelprice.domain.objects.station.GasStationList
import com.talrovan.fuelprice.domain.objects.station.TimeStationsLoaded
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.remoteconfig.repository.RemoteConfigRepository
import com.talrovan.fuelprice.frontend.control.station.CurrentLocationSearch
import com.talrovan.fuelprice.frontend.control.station.NoSearch
import com.talrovan.fuelprice.frontend.control.station.NoStationsFound
import com.talrovan.fuelprice.frontend.control.station.NoStationsFoundIncreaseRadius
import com.talrovan.fuelprice.frontend.control.station.PlaceSearch
import com.talrovan.fuelprice.frontend.control.station.SearchModeResults
import com.talrovan.fuelprice.frontend.control.station.StationsErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.StationsPresent
import com.talrovan.fuelprice.frontend.control.station.StationsResults
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterAndSortGasStationList
import com.talrovan.fuelprice.frontend.control.station.usecase.GetAmountOfActiveFilters
import com.talrovan.fuelprice.frontend.control.station.usecase.GetLastSearchMode
import com.talrovan.fuelprice.frontend.control.station.usecase.SearchForGasStationsAlongRoute
import com.talrovan.fuelprice.frontend.control.station.usecase.SearchForGasStationsAtCoords
import com.talrovan.fuelprice.frontend.control.station.usecase.ToggleGasStationFavorite
import com.talrovan.fuelprice.frontend.control.station.usecase.ToggleGasStationIgnore
import com.talrovan.fuelprice.frontend.control.station.usecase.UpdateGasStationFlags
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.favorite.replace
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.Duration
import org.joda.time.LocalDateTime

/**
 * Extends AbstractGasStationRecyclerViewModel, passing trackEvent up, and overrides its refresh,
 * toggle, header and display hooks for the search-result list.
 */
class GasStationListViewModel(
    private val applicationContext: Context,
    private val preferencesRepository: PreferencesRepository,
    private val searchForGasStationsAlongRoute: SearchForGasStationsAlongRoute,
    private val getAmountOfActiveFilters: GetAmountOfActiveFilters,
    private val toggleGasStationFavorite: ToggleGasStationFavorite,
    private val toggleGasStationIgnore: ToggleGasStationIgnore,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val getLastSearchMode: GetLastSearchMode,
    private val trackEvent: TrackEvent,
    private val searchForGasStationsAtCoords: SearchForGasStationsAtCoords,
    private val updateGasStationFlags: UpdateGasStationFlags,
    private val filterAndSortGasStationList: FilterAndSortGasStationList,
) : AbstractGasStationRecyclerViewModel(trackEvent) {

    /**
     * Holds the last successful search result, unfiltered, together with the search mode it came
     * from; every list change is made by assigning this value so the mediator reruns filtering.
     */
    private val stations = MutableLiveData<GasStationList>()
    /**
     * Derived from stations only; nothing else writes to it, so the view always sees
     * filterAndSortGasStationList applied to the current raw list.
     */
    private val filteredStations: MediatorLiveData<GasStationList> = MediatorLiveData()

    var searchText: StringRes? = null
    var message: Message? = null
    val nativeAd: MutableLiveData<NativeAd?> = MutableLiveData()
    /**
     * Set when an ad arrives and read by isNativeAdStillValid to decide whether a refresh may
     * reuse the current ad.
     */
    var nativeAdLoadedAt: LocalDateTime? = null

    val viewState: MutableLiveData<ViewState> = MutableLiveData()
    val showMapToggleButton = MutableLiveData(false)

    /**
     * One-shot signals for the view: fetch a location, open place search, scroll the list to the
     * top, and confirm that a station is now ignored.
     */
    val requestCurrentLocation = SingleLiveEvent()
    val navigateToSearchPlace = SingleLiveEvent()
    val resetRecyclerScrollPosition = SingleLiveEvent()
    val showStationNowIgnoredMessage = SingleLiveEvent()

    init {
        // Fires on every assignment to stations, even when the same object is assigned again,
        // which onReturnFromFilterFragment relies on to re-filter without reloading.
        filteredStations.addSource(stations) {
            filteredStations.value = filterAndSortGasStationList(it)
        }
    }

    fun onCreate() {
        trackEvent(Event.SCREEN_GAS_STATION_LIST)
        enableOrDisableActionsBasedOnRemoteConfig()
    }

    /**
     * The search-place shortcut action only opens place search; any other action, including null,
     * reloads the last search.
     */
    fun runStartupAction(intentAction: String?) {
        when (intentAction) {
            "com.talrovan.fuelprice.shortcut.SEARCH_PLACE" ->
                navigateToSearchPlace.send()
            else ->
                onRefresh()
        }
    }

    /**
     * Called by the view once a location has arrived after requestCurrentLocation; coordinate
     * searches enable swipe-to-refresh, while route searches disable it.
     */
    fun onLocationLoaded(location: Location) {
        enableSwipeToRefresh.value = true
        loadGasStations(SearchMode.CURRENT_LOCATION) {
            searchForGasStationsAtCoords(SearchMode.CURRENT_LOCATION, null, location.latitude, location.longitude)
        }
    }

    /**
     * query must be non-null whenever mode is not CURRENT_LOCATION, or the !! below throws;
     * onRefresh also calls this to replay a stored place search.
     */
    fun onReturnFromPlaceSearch(mode: SearchMode, query: String?, lat: Double, lng: Double) {
        if (mode == SearchMode.CURRENT_LOCATION) {
            searchText = StringRes(R.string.current_location)
        } else {
            searchText = StringRes(R.string.placeholder, query!!)
        }
        enableSwipeToRefresh.value = true
        loadGasStations(mode) {
            searchForGasStationsAtCoords(mode, query, lat, lng)
        }
    }

    /**
     * Shows the same no-search message as the NoSearch branch of onRefresh.
     */
    fun onLocationPermissionDenied() {
        message = Message.info(R.string.gas_station_list_no_search, R.drawable.gas_station_24)
        viewState.value = ViewState.MESSAGE
    }

    fun onSearchPlaceClicked() {
        navigateToSearchPlace.send()
    }

    /**
     * Swipe-to-refresh is turned off here because onRefresh has branches only for place,
     * current-location and no-search modes.
     */
    fun onReturnFromRouteSearch(originName: String, destinationName: String, route: Route) {
        searchText = StringRes(R.string.gas_station_list_to, originName, destinationName)
        enableSwipeToRefresh.value = false
        loadGasStations(SearchMode.ROUTE) {
            searchForGasStationsAlongRoute(route)
        }
    }

    /**
     * The scroll reset is sent before the search starts, so the list jumps to the top while
     * LOADING shows; timeStationsLoaded changes only on success, so after a failed search the
     * header keeps the time of the last successful load.
     */
    private fun loadGasStations(searchMode: SearchMode, repositoryCall: suspend () -> StationsResults) {
        viewState.value = ViewState.LOADING
        resetRecyclerScrollPosition.send()

        viewModelScope.launch {
            val result = repositoryCall()

            when (result) {
                is StationsPresent -> {
                    timeStationsLoaded = TimeStationsLoaded.now()
                    stations.value = GasStationList(result.stations, searchMode)
                    viewState.value = ViewState.RESULT
                }
                is NoStationsFoundIncreaseRadius -> {
                    // A null message puts the view in MESSAGE state with no text for this result.
                    message = null // no message text
                    viewState.value = ViewState.MESSAGE
                }
                is NoStationsFound -> {
                    message = Message.info(R.string.gas_station_list_no_results)
                    viewState.value = ViewState.MESSAGE
                }
                is StationsErrorOccurred -> {
                    message = Message.error(R.string.error_connection_gas_stations)
                    viewState.value = ViewState.MESSAGE
                }
            }
        }
    }

    /**
     * Read from preferences on every access, so a fuel type changed elsewhere shows up without
     * reloading.
     */
    val fuelType: FuelType
        get() = preferencesRepository.getFuelType()

    // Exposes the filtered and sorted list; the raw list is available via unfilteredGasStations
    fun getStations(): MutableLiveData<GasStationList> = filteredStations

    /**
     * With false, the same list is assigned again to rerun filtering and sorting with the new
     * filter settings and no network request.
     */
    fun onReturnFromFilterFragment(shouldRefreshDataFromBackend: Boolean) {
        if (shouldRefreshDataFromBackend) {
            onRefresh()
        } else {
            stations.value = stations.value
        }
    }

    /**
     * The ad check runs after the search branch in every mode, including NoSearch, so an ad can
     * load even when no results are shown.
     */
    override fun onRefresh() {
        when (val mode = getLastSearchMode()) {
            is PlaceSearch -> {
                onReturnFromPlaceSearch(SearchMode.PLACE, mode.query, mode.lat, mode.lng)
            }
            is CurrentLocationSearch -> {
                // The search goes on only after the view delivers a location to onLocationLoaded.
                loadGasStationsAtCurrentLocation()
            }
            is NoSearch -> {
                message = Message.info(R.string.gas_station_list_no_search, R.drawable.gas_station_24)
                viewState.value = ViewState.MESSAGE
            }
        }

        if (shouldShowNativeAd()) {
            loadNativeAd()
        }
    }

    /**
     * Skips loading while the current ad is still inside its timeout, so quick repeated refreshes
     * reuse one ad.
     */
    private fun loadNativeAd() {
        if (isNativeAdStillValid()) {
            return
        }

        // The loader runs in a new IO-dispatcher scope rather than viewModelScope, so clearing the
        // ViewModel does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            val adLoader = AdLoader.Builder(applicationContext, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd {
                    nativeAd.value = it
                    // Starts the validity window that isNativeAdStillValid measures against
                    // NATIVE_AD_TIMEOUT.
                    nativeAdLoadedAt = LocalDateTime.now()
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // A failed load clears the ad, and a null ad counts as invalid, so the
                        // next refresh tries again.
                        nativeAd.value = null
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Log.d("FuelPrice", "NativeAd::onAdImpression")
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        Log.d("FuelPrice", "NativeAd::onAdClicked")
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        Log.d("FuelPrice", "NativeAd::onAdOpened")
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Log.d("FuelPrice", "NativeAd::onAdLoaded")
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Example: an ad loaded at time t is valid when checked at t+29s but not at t+30s, because
     * isAfter is strict; an ad with no load time also counts as invalid.
     */
    fun isNativeAdStillValid(): Boolean {
        if (nativeAd.value == null) {
            return false
        }

        return nativeAdLoadedAt
            ?.plus(NATIVE_AD_TIMEOUT)
            ?.isAfter(LocalDateTime.now())
            ?: false
    }

    /**
     * Updates the loaded stations with current favorite and ignore flags after the detail screen
     * returns, keeping the search mode; does nothing if no search has succeeded yet.
     */
    override fun onReturnFromDetailActivity() {
        if (stations.value == null) {
            return
        }

        viewModelScope.launch {
            val newStations = updateGasStationFlags(stations.value!!.stations)
            stations.value = stations.value!!.copy(stations = newStations)
        }
    }

    /**
     * The toggle is stored first, then the local list swaps in a toggled copy of the station, so
     * filtering reruns without a new search; a loaded list is required by the !! below.
     */
    override fun onGasStationFavoriteToggled(station: GasStation) {
        viewModelScope.launch {
            toggleGasStationFavorite(station.id)
            trackEvent(Event.ACTION_TOGGLE_FAVORITE_IN_LIST)

            val gasStationList = stations.value!!
            stations.value = gasStationList.copy(stations = gasStationList.stations.replace(station, station.toggleFavorite()))
        }
    }

    override fun onGasStationIgnoreToggled(station: GasStation) {
        viewModelScope.launch {
            toggleGasStationIgnore(station.id)
            trackEvent(Event.ACTION_TOGGLE_IGNORE_IN_LIST)

            val gasStationList = stations.value!!
            // Checked on the station as passed in, before the toggle, so the confirmation appears
            // only when a station becomes ignored, not when it is un-ignored.
            if (!station.isIgnored) {
                showStationNowIgnoredMessage.send()
            }

            stations.value = gasStationList.copy(stations = gasStationList.stations.replace(station, station.toggleIgnore()))
        }
    }

    /**
     * Rebuilt on each access from the last successful load time, null before any load, and the
     * current active-filter count.
     */
    override val header: GasStationHeader
        get() = run {
            val numFiltersActive = getAmountOfActiveFilters()
            GasStationHeader(timeStationsLoaded?.time, numFiltersActive, true)
        }

    /**
     * The raw list before filtering and sorting, or null before the first successful search.
     */
    val unfilteredGasStations: GasStationList?
        get() = stations.value

    /**
     * This and the next two hooks return false before any successful load and for route results,
     * because they depend on the stored search mode.
     */
    override fun shouldShowResultOrderButton(): Boolean {
        return isPlaceOrCurrentLocationSearch()
    }

    override fun shouldShowStationDistance(): Boolean {
        return isPlaceOrCurrentLocationSearch()
    }

    override fun shouldShowSearchRadius(): Boolean {
        return isPlaceOrCurrentLocationSearch()
    }

    /**
     * Ads show only when the remote flag is on and the user has not disabled ads in preferences.
     */
    override fun shouldShowNativeAd(): Boolean {
        val nativeAdEnabled = remoteConfigRepository.getBoolean(RemoteConfig.GAS_STATION_LIST_NATIVE_AD_ENABLED)
        val areAdsDisabled = preferencesRepository.areAdsDisabled()

        return nativeAdEnabled && !areAdsDisabled
    }

    /**
     * The ad position comes from remote config as a Long and is narrowed with toInt.
     */
    override val nativeAdListIndex: Int get() {
        return remoteConfigRepository.getLong(RemoteConfig.GAS_STATION_LIST_NATIVE_AD_INDEX).toInt()
    }

    /**
     * Sets LOADING before any location exists, so the loading view covers the wait for the
     * location as well as the search.
     */
    private fun loadGasStationsAtCurrentLocation() {
        trackEvent(Event.ACTION_SEARCH_AT_CURRENT_LOCATION)
        searchText = StringRes(R.string.current_location)
        viewState.value = ViewState.LOADING
        requestCurrentLocation.send()
    }

    private fun isPlaceOrCurrentLocationSearch(): Boolean {
        val searchMode = stations.value?.searchMode ?: return false
        return searchMode == SearchMode.PLACE || searchMode == SearchMode.CURRENT_LOCATION
    }

    private fun enableOrDisableActionsBasedOnRemoteConfig() {
        showMapToggleButton.value = remoteConfigRepository.getBoolean(RemoteConfig.MAP_VIEW_ENABLED)
    }

    companion object {

        /**
         * Thirty seconds, the reuse window used by isNativeAdStillValid.
         */
        private val NATIVE_AD_TIMEOUT = Duration.standardSeconds(30)
    }
}
