/*
 * Drives a gas station map screen by turning camera stops and location fixes into station searches
 * and publishing the resulting markers, view mode and one-shot UI events as LiveData. Location
 * input flows through loadGasStationsIfFarEnoughAway, which either starts a full search via
 * loadGasStations or only recolors the current markers via refreshMapMarkers. Both write
 * unfilteredMapMarkers, and the init block filters it into mapMarkers. The two Job fields let a
 * newer request cancel an older one. lastSearchLocation decides whether the next location must
 * search, so clearing it forces a reload.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.map

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.LocationWithZoom
import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.domain.objects.Theme
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveData
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker
import com.talrovan.fuelprice.domain.objects.map.MarkerViewMode
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.GasStationList
import com.talrovan.fuelprice.domain.objects.station.TimeStationsLoaded
import com.talrovan.fuelprice.frontend.control.station.MapLocationSearch
import com.talrovan.fuelprice.frontend.control.station.MapNoSearch
import com.talrovan.fuelprice.frontend.control.station.MapStationsErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.MapStationsPresent
import com.talrovan.fuelprice.frontend.control.station.NoMapStationsFound
import com.talrovan.fuelprice.frontend.control.station.usecase.CalculateDistance
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterGasStationMapMarkers
import com.talrovan.fuelprice.frontend.control.station.usecase.GetAmountOfActiveFilters
import com.talrovan.fuelprice.frontend.control.station.usecase.GetMapMarkers
import com.talrovan.fuelprice.frontend.control.station.usecase.GetMapSearchMode
import com.talrovan.fuelprice.frontend.control.station.usecase.ShouldShowMapMarkerColorRefreshHint
import com.talrovan.fuelprice.frontend.control.theme.usecase.GetTheme
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.ui.R
import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GasStationMapViewModel(
    private val getMapMarkers: GetMapMarkers,
    private val trackEvent: TrackEvent,
    private val getTheme: GetTheme,
    private val getMapSearchMode: GetMapSearchMode,
    private val getAmountOfActiveFilters: GetAmountOfActiveFilters,
    private val filterGasStationMapMarkers: FilterGasStationMapMarkers,
    private val calculateDistance: CalculateDistance,
    private val shouldShowMapMarkerColorRefreshHint: ShouldShowMapMarkerColorRefreshHint
) : ViewModel() {

    /**
     * Single source for the marker list; mapMarkers is derived from it by filtering and is never
     * written anywhere else.
     */
    private val unfilteredMapMarkers = MutableLiveData<List<GasStationMapMarker>>()
    val mapMarkers = MediatorLiveData<List<GasStationMapMarker>>()
    val currentLocationLoading = MutableLiveData<Boolean>()
    val message = SingleLiveData<Message>()
    val mapMarkerViewMode = MutableLiveData<MarkerViewMode>(MarkerViewMode.CIRCLE)
    val showZoomInButton = MutableLiveData<Boolean>()
    val zoomIn = SingleLiveEvent()
    val animateMapToLocation = SingleLiveData<LocationWithZoom>()
    val moveMapToLocation = SingleLiveData<LocationWithZoom>()
    val openDetailActivity = SingleLiveData<GasStation>()
    val amountOfActiveFilters = MutableLiveData<Int>()
    val showFilterFragment = SingleLiveEvent()
    val showMapMarkerColorRefreshHint = SingleLiveEvent()

    /**
     * Kept so that a newer search or refresh can cancel one still running.
     */
    private var loadingGasStations: Job? = null
    private var refreshMapMarkerColors: Job? = null

    /**
     * Null means the next location always triggers a full search; onGasStationListButtonClicked
     * resets it to null.
     */
    var lastSearchLocation: Location? = null
    var lastMarkerColorRefreshLocation: Location? = null
    /**
     * Remembered so onCreate can restore the camera at the zoom the user last had.
     */
    private var lastZoom = INITIAL_MAP_ZOOM
    /**
     * Set only after a successful search, so reloadStationsIfDeprecated does nothing until one has
     * succeeded.
     */
    private var timeStationsLoaded: TimeStationsLoaded? = null

    companion object {
        /**
         * Zoom bands: below 10.5 no markers, from 10.5 up to 11.5 circles, 11.5 and above full
         * markers; for example zoom 11.0 gives CIRCLE.
         */
        const val ZOOM_MARKER_THRESHOLD = 10.5f
        const val ZOOM_CIRCLE_THRESHOLD = 11.5f
        /**
         * Moving at least this far from the last search point starts a new search.
         */
        const val LOCATION_SEARCH_THRESHOLD_M = 18_000 // m
        /**
         * Within the search radius, moving at least this far from the last recolor point only
         * refreshes marker colors.
         */
        const val LOCATION_MARKER_REFRESH_THRESHOLD_M = 2_500 // m
        private const val INITIAL_MAP_ZOOM = 13f
    }

    init {
        // Runs on every assignment to unfilteredMapMarkers, even when the same list is assigned
        // again, so filters are reapplied each time.
        mapMarkers.addSource(unfilteredMapMarkers) { markers ->
            if (markers != null) {
                mapMarkers.value = filterGasStationMapMarkers(markers)
            } else {
                mapMarkers.value = null
            }
            // The filter count is refreshed with every emission, including a null list.
            amountOfActiveFilters.value = getAmountOfActiveFilters()
        }
    }

    /**
     * If a search location survives from before, the camera and stations are restored there;
     * otherwise the configured search mode decides where to start.
     */
    fun onCreate() {
        lastSearchLocation?.let {
            moveMapToLocation.value = LocationWithZoom(it, lastZoom)
            loadGasStations(it.latitude, it.longitude)
        } ?: run {
            viewModelScope.launch {
                when (val response = getMapSearchMode()) {
                    is MapLocationSearch -> {
                        // lastSearchLocation was null when this branch launched, so this searches
                        // unless a location arrived while getMapSearchMode was suspended.
                        loadGasStationsIfFarEnoughAway(response.location)
                        moveMapToLocation.value = LocationWithZoom(response.location, INITIAL_MAP_ZOOM)
                    }
                    is MapNoSearch -> {}
                }
            }
        }
    }

    fun onShow() {
        reloadStationsIfDeprecated()
    }

    fun onResume() {
        reloadStationsIfDeprecated()
    }

    fun onCurrentLocationClicked() {
        currentLocationLoading.value = true
        trackEvent(Event.ACTION_SEARCH_AT_CURRENT_LOCATION)
    }

    fun onCurrentLocationLoaded(location: Location) {
        currentLocationLoading.value = false
        loadGasStationsIfFarEnoughAway(location)
        animateMapToLocation.value = LocationWithZoom(location, INITIAL_MAP_ZOOM)
    }

    fun onLocationPermissionDenied() {
        message.value = Message.info(R.string.gas_station_list_location_fix_failed)
        currentLocationLoading.value = false
    }

    fun onMarkerClicked(marker: GasStationMapMarker) {
        openDetailActivity.value = marker.gasStation
    }

    /**
     * Below the marker threshold the method returns before any search, so zoomed-out views never
     * load stations.
     */
    fun onCameraIdle(position: LatLng, newZoom: Float) {
        lastZoom = newZoom
        when {
            newZoom < ZOOM_MARKER_THRESHOLD -> {
                showZoomInButton.value = true
                updateMarkerViewMode(MarkerViewMode.NONE)
                return
            }
            newZoom < ZOOM_CIRCLE_THRESHOLD -> {
                showZoomInButton.value = false
                trackEvent(Event.EVENT_MAP_MARKER_SHOWN_AS_CIRCLE)
                updateMarkerViewMode(MarkerViewMode.CIRCLE)
            }
            else -> {
                showZoomInButton.value = false
                trackEvent(Event.EVENT_MAP_MARKER_SHOWN_COMPLETELY)
                updateMarkerViewMode(MarkerViewMode.FULL)
            }
        }
        // Only reached when markers are visible; the camera center becomes the candidate search
        // point.
        loadGasStationsIfFarEnoughAway(Location.of(position))
    }

    fun getMapStyle(): Int {
        return if (getTheme() == Theme.DARK) {
            R.raw.map_style_dark
        } else {
            R.raw.map_style_light
        }
    }

    fun onReturnFromDetailActivity() {
        lastSearchLocation?.let {
            loadGasStations(it.latitude, it.longitude)
        }
    }

    fun onZoomInClicked() {
        zoomIn.send()
    }

    /**
     * Example: the last search is at A and the camera stops 5 km away. Since 5 km is under 18 km
     * there is no new search, but 5 km is at least 2.5 km from the last recolor point, so colors
     * refresh there. At 20 km both remembered points move and a full search starts.
     */
    private fun loadGasStationsIfFarEnoughAway(newSearchLocation: Location) {
        lastSearchLocation?.let { lastSearchLocation ->
            val notFarEnoughAwayToTriggerGasStationLoading =
                calculateDistance(lastSearchLocation, newSearchLocation) < LOCATION_SEARCH_THRESHOLD_M
            if (notFarEnoughAwayToTriggerGasStationLoading) {
                val shouldRefreshMapMarkerColors =
                    lastMarkerColorRefreshLocation?.let { lastMarkerLocation ->
                        calculateDistance(lastMarkerLocation, newSearchLocation) >= LOCATION_MARKER_REFRESH_THRESHOLD_M
                    } ?: true
                if (shouldRefreshMapMarkerColors) {
                    lastMarkerColorRefreshLocation = newSearchLocation
                    refreshMapMarkers(newSearchLocation)
                }
                return
            }
        }
        lastSearchLocation = newSearchLocation
        lastMarkerColorRefreshLocation = newSearchLocation
        loadGasStations(newSearchLocation.latitude, newSearchLocation.longitude)
    }

    fun onGasStationListButtonClicked() {
        lastSearchLocation = null
    }

    fun onReturnFromFilterFragment() {
        // Reassigns the same list so the mediator runs the filter again with the filters changed
        // in the filter fragment.
        unfilteredMapMarkers.value = unfilteredMapMarkers.value
    }

    fun onFiltersClicked() {
        trackEvent(Event.SCREEN_GAS_STATION_MAP_FILTERS)
        showFilterFragment.send()
    }

    /**
     * Returns null both when no markers are loaded and when the list is empty.
     */
    fun getUnfilteredGasStationList(): GasStationList? {
        return unfilteredMapMarkers.value?.map { it.gasStation }?.let {
            if (it.isNotEmpty()) {
                GasStationList(it)
            } else {
                null
            }
        }
    }

    private fun refreshMapMarkers(relativeTo: Location) {
        trackEvent(Event.EVENT_MAP_MARKER_COLOR_REFRESH)
        // Only the latest refresh is kept running.
        refreshMapMarkerColors?.cancel()
        refreshMapMarkerColors = viewModelScope.launch {
            // Snapshot that is compared by identity after the suspending call.
            val sourceMarkers = unfilteredMapMarkers.value
            val gasStations = sourceMarkers?.map { it.gasStation }
            if (gasStations.isNullOrEmpty()) return@launch
            when (val response = getMapMarkers.refreshMapMarkers(gasStations, relativeTo)) {
                is MapStationsPresent -> if (unfilteredMapMarkers.value === sourceMarkers) {
                    unfilteredMapMarkers.value = response.stations
                }
                is NoMapStationsFound,
                is MapStationsErrorOccurred -> {
                    // Markers stay unchanged
                }
            }

            // Checked after results and after errors alike; skipped only by the early return when
            // there are no stations.
            if (shouldShowMapMarkerColorRefreshHint()) {
                showMapMarkerColorRefreshHint.send()
            }
        }
    }

    private fun loadGasStations(latitude: Double, longitude: Double) {
        trackEvent(Event.EVENT_MAP_SEARCH)
        // Cancelling the refresh too stops recoloring a list that this search is about to replace.
        loadingGasStations?.cancel()
        refreshMapMarkerColors?.cancel()
        loadingGasStations = viewModelScope.launch {
            // Debounce: a further call within 500 ms cancels this job before any request is made.
            delay(500)
            when (val response = getMapMarkers.getStationsNear(latitude, longitude)) {
                is MapStationsPresent -> {
                    unfilteredMapMarkers.value = response.stations
                    timeStationsLoaded = TimeStationsLoaded.now()
                }
                is NoMapStationsFound -> {
                    // Clears the markers; the mediator then sets mapMarkers to null.
                    unfilteredMapMarkers.value = null
                }
                is MapStationsErrorOccurred -> {
                    // On error the previous markers and load time stay as they were.
                    message.value = Message.error(R.string.error_connection_gas_stations)
                }
            }
        }
    }

    private fun updateMarkerViewMode(viewMode: MarkerViewMode) {
        // Setting the mode only when it changes avoids redundant emissions to observers on every
        // camera stop.
        if (mapMarkerViewMode.value != viewMode) {
            mapMarkerViewMode.value = viewMode
        }
    }

    /**
     * Reloads only when a search location exists and a previous successful load is reported
     * deprecated.
     */
    private fun reloadStationsIfDeprecated() {
        lastSearchLocation?.let {
            if (timeStationsLoaded?.isDeprecated == true) {
                loadGasStations(it.latitude, it.longitude)
            }
        }
    }

}
