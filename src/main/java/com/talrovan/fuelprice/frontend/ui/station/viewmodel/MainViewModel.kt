/*
 * Drives the main screen's bottom navigation and status bar appearance. onCreate picks the
 * starting tab from a launcher shortcut action or, failing that, from the stored last view. Every
 * tab change goes through onNavigationItemSelected, which stores the last view, sends one status
 * bar event and then publishes the tab id. The map and list buttons write the stored gas station
 * view mode, which gasStationViewState reads back on each access. All status bar methods start
 * from the flags captured by initialize, so initialize has to run first: without it
 * statusBarHalfTransparent throws and the other two publish null.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel

import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.MainView
import com.talrovan.fuelprice.domain.objects.Theme
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.station.GasStationViewState
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.rating.usecase.ShouldShowAppRatingDialog
import com.talrovan.fuelprice.frontend.control.theme.usecase.GetTheme
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.ui.R

/**
 * Compared in onCreate against the action string the screen was started with.
 */
private const val SHORTCUT_ACTION_SEARCH_PLACE = "com.talrovan.fuelprice.shortcut.SEARCH_PLACE"
private const val SHORTCUT_ACTION_CALCULATE_CONSUMPTION = "com.talrovan.fuelprice.shortcut.CALCULATE_CONSUMPTION"
private const val SHORTCUT_ACTION_FAVORITES = "com.talrovan.fuelprice.shortcut.FAVORITES"

class MainViewModel(
        private val preferencesRepository: PreferencesRepository,
        private val shouldShowAppRatingDialog: ShouldShowAppRatingDialog,
        private val trackEvent: TrackEvent,
        private val getTheme: GetTheme
) : ViewModel() {

    /**
     * Base system UI flags that every status bar mode starts from; stays null until initialize is
     * called.
     */
    private var initialSystemUiVisibility: Int? = null

    /**
     * Id of the selected navigation item; onNavigationItemSelected also reads it to ignore a
     * repeated selection of the same tab.
     */
    val selectedNavigationTab = MutableLiveData<Int>()
    val showAppRatingDialog = SingleLiveEvent()
    val systemUiVisibility = MutableLiveData<Int>()
    val showStatusBarTransparent = SingleLiveEvent()
    val showStatusBarHalfTransparent = SingleLiveEvent()
    val showStatusBarBackground = SingleLiveEvent()
    val navigateToSearchPlace = SingleLiveEvent()

    /**
     * Stores the base flags and sends the rating dialog event when the use case returns true; each
     * call asks the use case again.
     */
    fun initialize(initialSystemUiVisibility: Int) {
        this.initialSystemUiVisibility = initialSystemUiVisibility

        if (shouldShowAppRatingDialog()) {
            showAppRatingDialog.send()
        }
    }

    /**
     * Shortcut actions win over the stored last view. With a null or unknown action and a last
     * view other than SEARCH or FAVORITES, no tab is selected here.
     */
    fun onCreate(shortcutAction: String?) {
        val lastView = preferencesRepository.getLastView()

        if (SHORTCUT_ACTION_SEARCH_PLACE == shortcutAction) {
            // Written before navigating so that gasStationViewState reads LIST, which sends the
            // background status bar event.
            preferencesRepository.setGasStationViewMode(GasStationViewState.LIST)
            onNavigationItemSelected(R.id.navigationItemGasStations)
        } else if (SHORTCUT_ACTION_CALCULATE_CONSUMPTION == shortcutAction) {
            onNavigationItemSelected(R.id.navigationItemConsumption)
        } else if (SHORTCUT_ACTION_FAVORITES == shortcutAction) {
            onNavigationItemSelected(R.id.navigationItemFavorites)
        } else if (lastView == MainView.SEARCH) {
            onNavigationItemSelected(R.id.navigationItemGasStations)
        } else if (lastView == MainView.FAVORITES) {
            onNavigationItemSelected(R.id.navigationItemFavorites)
        }
    }

    fun trackEvent(event: Event) {
        trackEvent.invoke(event)
    }

    /**
     * Selecting the already selected tab returns early, so no preference write and no status bar
     * event happen twice.
     */
    fun onNavigationItemSelected(@IdRes itemId: Int) {
        if (selectedNavigationTab.value != null && selectedNavigationTab.value == itemId) {
            // prevent selecting the same navigation item twice
            return
        }

        // Only the favorites and gas stations tabs are stored as last view; other tabs leave the
        // stored value unchanged.
        when (itemId) {
            R.id.navigationItemFavorites -> {
                preferencesRepository.setLastView(MainView.FAVORITES)
            }
            R.id.navigationItemGasStations -> {
                preferencesRepository.setLastView(MainView.SEARCH)
            }
        }

        // Tabs other than gas stations always get the background style. On the gas stations tab
        // the mode decides: LIST gives background and MAP gives half transparent; any other mode
        // sends no event.
        if (R.id.navigationItemGasStations != itemId) {
            statusBarBackground()
        } else {
            when {
                gasStationViewState == GasStationViewState.LIST -> {
                    statusBarBackground()
                }
                gasStationViewState == GasStationViewState.MAP -> {
                    statusBarHalfTransparent()
                }
            }
        }

        // Set last, after the status bar event has been sent.
        selectedNavigationTab.value = itemId
    }

    /**
     * Sets the tab directly instead of calling onNavigationItemSelected, so there is no same-tab
     * check and the last view is not written.
     */
    fun onGasStationMapButtonClicked() {
        preferencesRepository.setGasStationViewMode(GasStationViewState.MAP)
        statusBarHalfTransparent()
        selectedNavigationTab.setValue(R.id.navigationItemGasStations)
    }

    /**
     * Sends the transparent event, while selecting the tab in LIST mode sends the background
     * event.
     */
    fun onGasStationListButtonClicked() {
        preferencesRepository.setGasStationViewMode(GasStationViewState.LIST)
        statusBarTransparent()
        selectedNavigationTab.setValue(R.id.navigationItemGasStations)
    }

    /**
     * Not cached: each read goes to the preferences repository.
     */
    val gasStationViewState: GasStationViewState
        get() = preferencesRepository.getGasStationViewMode()

    fun statusBarHalfTransparent() {
        // The !! throws NullPointerException if initialize has not run.
        var visibility = initialSystemUiVisibility!!
        // Both themes add the layout stable and fullscreen flags. The light theme also adds the
        // light status bar flag; the flags are ORed onto the base value, so none of the base flags
        // are cleared.
        visibility = if (getTheme() == Theme.LIGHT) {
            visibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            visibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        systemUiVisibility.value = visibility
        showStatusBarHalfTransparent.send()
    }

    /**
     * Restores the base flags, dropping any flags that statusBarHalfTransparent added.
     */
    fun statusBarTransparent() {
        this.systemUiVisibility.value = initialSystemUiVisibility
        showStatusBarTransparent.send()
    }

    /**
     * Restores the base flags in the same way before sending the background event.
     */
    fun statusBarBackground() {
        this.systemUiVisibility.value = initialSystemUiVisibility
        showStatusBarBackground.send()
    }
}
