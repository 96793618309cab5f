package com.talrovan.fuelprice.frontend.ui.station.viewmodel.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.station.GasStationList
import com.talrovan.fuelprice.domain.objects.station.PriceVolatility
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterAndSortGasStationList
import com.talrovan.fuelprice.frontend.ui.R

/**
 * Holds the edited filter values apart from the stored preferences; they are written only on done,
 * or briefly to preview the result count.
 */
class FilterBottomSheetViewModel(
    private val filterAndSortGasStationList: FilterAndSortGasStationList,
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    /**
     * Null disables the count preview in updateSearchButton.
     */
    var gasStationList: GasStationList? = null

    /**
     * search radius
     */
    val searchRadius = MutableLiveData(5)

    /**
     * filter out all non-favorites
     */
    val favoritesOnly = MutableLiveData(false)

    /**
     * only show stations with a recent price change
     */
    val priceRecentlyChangedOnly = MutableLiveData(false)

    /**
     * only show stations that are not closed during the day
     */
    val openedWholeDayOnly = MutableLiveData(false)

    /**
     * search result sort order
     */
    val sortOrder = MutableLiveData(SearchResultOrder.PRICE)

    /**
     * matching price volatility level
     */
    val priceVolatilityLevel = MutableLiveData(5)  // 1 - 5

    /**
     * bottom button enabled
     */
    val searchButtonEnabled = MutableLiveData(true)

    /**
     * bottom button text
     */
    val searchButtonText = MutableLiveData(StringRes(R.string.gas_station_list_filter_done))

    /**
     * tell view to close the dialog
     */
    val dismiss = SingleLiveEvent()

    /**
     * trigger settings changed listener (if filter settings are different to the ones on entry)
     */
    val notifySettingsChangedListener = SingleLiveEvent()

    /**
     * keep initial values for reset
     */
    private var initialSearchRadius: Int = searchRadius.value!!
    /**
     * These only hold the field defaults until onViewCreated overwrites them with the stored
     * preferences.
     */
    private var initialFavoritesOnly: Boolean = favoritesOnly.value!!
    private var initialPriceRecentlyChangedOnly: Boolean = priceRecentlyChangedOnly.value!!
    private var initialOpenedWholeDayOnly: Boolean = openedWholeDayOnly.value!!
    private var initialPriceVolatilityLevel: Int = priceVolatilityLevel.value!!
    private var initialResultOrder: SearchResultOrder = sortOrder.value!!

    /* setup */

    fun onViewCreated(gasStationList: GasStationList?) {
        // initialize gas station list
        this.gasStationList = gasStationList

        // initialize filters with current values
        searchRadius.value = preferencesRepository.getCurrentSearchRadius()
        // The initial values are what onDoneClicked compares against to decide which preferences
        // to write.
        initialSearchRadius = searchRadius.value!!

        favoritesOnly.value = preferencesRepository.getSearchResultFavoritesOnly()
        initialFavoritesOnly = favoritesOnly.value!!

        openedWholeDayOnly.value = preferencesRepository.getSearchResultOpenedWholeDayOnly()
        initialOpenedWholeDayOnly = openedWholeDayOnly.value!!

        priceRecentlyChangedOnly.value =
            preferencesRepository.getSearchResultPriceRecentlyChangedOnly()
        initialPriceRecentlyChangedOnly = priceRecentlyChangedOnly.value!!

        // The stored weekly change count is mapped to the 1 to 5 selector level, and mapped back
        // when saved.
        priceVolatilityLevel.value = PriceVolatility.sevenDayPriceChangesToFiveLevelSelector(
            preferencesRepository.getSearchResultMaxWeeklyPriceChanges()
        )
        initialPriceVolatilityLevel = priceVolatilityLevel.value!!

        sortOrder.value = preferencesRepository.getSearchResultOrder()
        initialResultOrder = sortOrder.value!!
    }


    /* click events */

    fun onDoneClicked() {
        // track if a setting has been changed
        var settingsUpdated = false

        // search radius
        if (initialSearchRadius != searchRadius.value) {
            // update shared pref
            preferencesRepository.setCurrentSearchRadius(searchRadius.value!!)

            // Only changed values are written, and listeners are notified only if at least one
            // changed.
            settingsUpdated = true
        }

        // favorites-only
        if (initialFavoritesOnly != favoritesOnly.value) {
            // update shared pref
            preferencesRepository.setSearchResultFavoritesOnly(favoritesOnly.value!!)

            settingsUpdated = true
        }

        // opened whole day only
        if (initialOpenedWholeDayOnly != openedWholeDayOnly.value) {
            // update shared pref
            preferencesRepository.setSearchResultOpenedWholeDayOnly(openedWholeDayOnly.value!!)

            settingsUpdated = true
        }

        // price recently changed only
        if (initialPriceRecentlyChangedOnly != priceRecentlyChangedOnly.value) {
            // update shared pref
            preferencesRepository.setSearchResultPriceRecentlyChangedOnly(
                priceRecentlyChangedOnly.value!!
            )

            settingsUpdated = true
        }

        // volatility level
        if (initialPriceVolatilityLevel != priceVolatilityLevel.value) {
            // update shared pref
            preferencesRepository.setSearchResultMaxWeeklyPriceChanges(
                PriceVolatility.fiveLevelSelectorTo7DayPriceChanges(priceVolatilityLevel.value!!)
            )

            settingsUpdated = true
        }

        // sort order
        if (initialResultOrder != sortOrder.value) {
            // update shared pref
            preferencesRepository.setSearchResultOrder(sortOrder.value!!)

            settingsUpdated = true
        }

        // inform list of updated settings, if changed
        if (settingsUpdated) {
            // The notification is sent before dismiss, so the listener fires before the sheet
            // closes.
            notifySettingsChangedListener.send()
        }

        // dismiss view
        dismiss.send()
    }

    /**
     * The radius goes back to its value on entry, while every other filter goes back to its field
     * default.
     */
    fun onResetClicked() {
        // reset to initial values
        searchRadius.value = initialSearchRadius

        // reset reactive values to default values
        favoritesOnly.value = false
        openedWholeDayOnly.value = false
        priceRecentlyChangedOnly.value = false
        priceVolatilityLevel.value = 5
        sortOrder.value = SearchResultOrder.PRICE

        // recalculate result
        updateSearchButton()
    }

    /**
     * Only the checked radio button sets the order; the unchecked callback of the other button is
     * ignored.
     */
    fun onRadioButtonOrderDistanceChecked(isChecked: Boolean) {
        if (isChecked) {
            sortOrder.value = SearchResultOrder.DISTANCE
            updateSearchButton()
        }
    }

    fun onRadioButtonOrderPriceChecked(isChecked: Boolean) {
        if (isChecked) {
            sortOrder.value = SearchResultOrder.PRICE
            updateSearchButton()
        }
    }

    fun onFavoritesOnlyChecked(isChecked: Boolean) {
        favoritesOnly.value = isChecked
        updateSearchButton()
    }

    fun onPriceRecentlyChangedOnlyChecked(isChecked: Boolean) {
        priceRecentlyChangedOnly.value = isChecked
        updateSearchButton()
    }

    fun onOpenedWholeDayOnlyChecked(isChecked: Boolean) {
        openedWholeDayOnly.value = isChecked
        updateSearchButton()
    }

    /**
     * The slider value is truncated, e.g. 7.9 becomes 7.
     */
    fun onSearchRadiusChanged(newRadius: Float) {
        // update search radius
        searchRadius.value = newRadius.toInt()
        updateSearchButton()
    }

    /**
     * Values outside 1 to 5 throw instead of being clamped.
     */
    fun onPriceVolatilityLevelChanged(newLevel: Int) {
        if (newLevel < 1 || newLevel > 5) {
            throw IllegalArgumentException("Price volatility level must be between 1 and 5 (inclusive)")
        }

        // update price volatility level
        priceVolatilityLevel.value = newLevel
        updateSearchButton()
    }

    /**
     * True only when the radius exceeds its value on entry; a larger radius means the current list
     * cannot hold all stations.
     */
    fun hasRadiusIncreased() = searchRadius.value!! > initialSearchRadius


    /**
     * calculate filtered and sorted list of gas stations, using the current filter settings
     * and update the search button text accordingly
     */
    fun updateSearchButton() {
        // if we are currently increasing the radius, skip this step
        if (gasStationList == null || (searchRadius.value ?: 0) > initialSearchRadius) {
            // fallback
            searchButtonText.value = StringRes(R.string.gas_station_list_filter_done)
            // With no list, or with a larger radius, the count cannot be computed from the loaded
            // stations, so the button stays enabled with the plain done text.
            searchButtonEnabled.value = true
            return
        }

        // NOTE: temporarily set shared prefs to current values and rollback to initial values in
        // case of exception

        try {
            // store current shared prefs values temporarily
            preferencesRepository.setCurrentSearchRadius(searchRadius.value!!)
            preferencesRepository.setSearchResultFavoritesOnly(favoritesOnly.value!!)
            preferencesRepository.setSearchResultOpenedWholeDayOnly(openedWholeDayOnly.value!!)
            preferencesRepository.setSearchResultPriceRecentlyChangedOnly(priceRecentlyChangedOnly.value!!) // ktlint-disable max-line-length
            preferencesRepository.setSearchResultMaxWeeklyPriceChanges(
                PriceVolatility.fiveLevelSelectorTo7DayPriceChanges(priceVolatilityLevel.value!!)
            )
            preferencesRepository.setSearchResultOrder(sortOrder.value!!)

            // filter list with filters from shared preferences
            val filteredList = filterAndSortGasStationList.invoke(gasStationList!!).stations
            // The count is taken after filtering and sorting with the edited values.
            val stationCount = filteredList.size

            // update button text and enabled state
            if (stationCount == 1) {
                searchButtonText.value = StringRes(R.string.gas_station_list_filter_one_station)
            } else {
                searchButtonText.value =
                    StringRes(R.string.gas_station_list_filter_x_stations, stationCount)
            }
            // force enable/disable button, depending on list size
            searchButtonEnabled.value = stationCount > 0
        } finally {
            // rollback shared prefs
            preferencesRepository.setCurrentSearchRadius(initialSearchRadius)
            preferencesRepository.setSearchResultFavoritesOnly(initialFavoritesOnly)
            preferencesRepository.setSearchResultOpenedWholeDayOnly(initialOpenedWholeDayOnly)
            preferencesRepository.setSearchResultPriceRecentlyChangedOnly(initialPriceRecentlyChangedOnly) // ktlint-disable max-line-length
            preferencesRepository.setSearchResultMaxWeeklyPriceChanges(
                PriceVolatility.fiveLevelSelectorTo7DayPriceChanges(initialPriceVolatilityLevel)
            )
            preferencesRepository.setSearchResultOrder(initialResultOrder)
        }
    }
}
