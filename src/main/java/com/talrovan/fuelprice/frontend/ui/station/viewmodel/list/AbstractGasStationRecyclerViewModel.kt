package com.talrovan.fuelprice.frontend.ui.station.viewmodel.list

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveData
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.GasStationHeader
import com.talrovan.fuelprice.domain.objects.station.TimeStationsLoaded
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import java.net.URLEncoder
import java.util.Locale

/**
 * Base for the gas station list screens; subclasses decide which optional list elements are shown
 * and how refresh, favorite and ignore toggles behave.
 */
abstract class AbstractGasStationRecyclerViewModel(
    private val trackEvent: TrackEvent
) : ViewModel() {

    // time of the last station load, used to reload deprecated stations
    var timeStationsLoaded: TimeStationsLoaded? = null

    // navigation
    val openGasStationDetails = SingleLiveData<GasStation>()

    // UI
    val enableSwipeToRefresh = MutableLiveData(true)
    /**
     * Single-shot events, so a configuration change does not reopen the filter or resend the
     * intent.
     */
    val showFilterFragment = SingleLiveEvent()
    val openIntent = SingleLiveData<Intent>()

    /** list index at which the native ad is shown */
    abstract val nativeAdListIndex: Int

    /** header shown above the list */
    abstract val header: GasStationHeader

    abstract fun shouldShowNativeAd(): Boolean
    abstract fun shouldShowSearchRadius(): Boolean
    abstract fun shouldShowStationDistance(): Boolean
    abstract fun shouldShowResultOrderButton(): Boolean

    /**
     * Open so subclasses can change the click behavior; by default it only publishes the station
     * for navigation.
     */
    open fun onGasStationClicked(station: GasStation) {
        // navigate to details
        openGasStationDetails.value = station
    }

    /**
     * The title is URL-encoded because it becomes the label inside the query; Locale.ENGLISH keeps
     * a dot as decimal separator, e.g. 52.5 stays "52.5" and not "52,5".
     */
    open fun onNavigateClicked(station: GasStation) {
        // track event
        trackEvent(Event.ACTION_NAVIGATE_TO_GOOGLE_MAPS_IN_LIST)

        // navigate through intent
        val geoUri: String = String.format(
            Locale.ENGLISH, "geo:0,0?q=%f,%f(%s)",
            station.lat, station.lng,
            URLEncoder.encode(station.title, "UTF-8")
        )
        // The intent is only published here; the observing view has to start it.
        openIntent.value = Intent(Intent.ACTION_VIEW, Uri.parse(geoUri))
    }

    abstract fun onGasStationFavoriteToggled(station: GasStation)
    abstract fun onGasStationIgnoreToggled(station: GasStation)

    fun onFilterButtonClicked() {
        // track event
        trackEvent(Event.SCREEN_GAS_STATION_LIST_FILTERS)

        // open filter bottom sheet
        showFilterFragment.send()
    }

    abstract fun onRefresh()

    /**
     * Both onShow and onResume check for stale data, so a list that is shown again without a
     * resume still reloads.
     */
    fun onShow() {
        reloadStationsIfDeprecated()
    }

    fun onResume() {
        // reload if necessary
        reloadStationsIfDeprecated()
    }

    /**
     * called when returning from the detail activity
     */
    abstract fun onReturnFromDetailActivity()

    /* private functions */

    private fun reloadStationsIfDeprecated() {
        // check if gas stations are deprecated
        if (timeStationsLoaded?.isDeprecated == true) {
            // reload stations
            onRefresh()
        }
    }
}
