/*
 * Wraps SharedPreferences with typed accessors for the app's settings: first-run flag, last view,
 * fuel type, last search parameters, toggles, theme, station view mode and remote properties.
 * Every write goes through edit() and apply(), so it is stored asynchronously. Enum-like values
 * are stored by their internalId and read back through each type's getByName, with a default id
 * passed when the key is absent. Toggles and remote properties use key prefixes, so they can be
 * found or cleared as groups.
 */
package com.talrovan.fuelprice.frontend.control.services

import android.content.SharedPreferences

import com.talrovan.fuelprice.domain.objects.MainView
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.Theme
import com.talrovan.fuelprice.domain.objects.preferences.Toggle
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.GasStationViewState
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder

class PreferencesService(private val preferences: SharedPreferences) {
    companion object {
        /**
         * Keys under which values are stored. Renaming one orphans values already saved under the
         * old key.
         */
        private const val KEY_FIRST_RUN = "firstRun"

        private const val KEY_LAST_VIEW = "lastMainActivityView"
        private const val KEY_FUEL_TYPE = "fuelType"

        private const val KEY_LAST_SEARCH_MODE = "lastSearchType"

        private const val KEY_SEARCH_QUERY = "searchQuery"
        private const val KEY_SEARCH_RADIUS = "searchRadius"
        private const val KEY_SEARCH_LAT = "searchLat"
        private const val KEY_SEARCH_LNG = "searchLng"
        private const val KEY_SEARCH_ORDER = "searchOrder"
        private const val KEY_SEARCH_FAVORITES_ONLY = "searchFavoritesOnly"
        private const val KEY_SEARCH_PRICE_RECENTLY_CHANGED_ONLY = "searchPriceRecentlyChangedOnly"

        private const val KEY_TOGGLE_PREFIX = "toggle."

        private const val KEY_THEME = "theme"

        private const val KEY_GAS_STATION_VIEW_STATE = "gasStationViewState"

        /**
         * Every remote property key starts with this prefix; clearRemoteProperties relies on it to
         * find all of them.
         */
        private const val KEY_PREFIX_REMOTE_PROPERTY = "firebaseRemoteConfig-"
    }

    val isFirstRun: Boolean
        get() = preferences.getBoolean(KEY_FIRST_RUN, true)

    fun setFirstRun(firstRun: Boolean) {
        preferences.edit().putBoolean(KEY_FIRST_RUN, firstRun).apply()
    }

    /**
     * Counter names are used as raw keys with no prefix. A missing counter reads as 0, so the
     * first increase stores 1.
     */
    fun increaseCounterValue(counter: String) {
        val newValue = getCounterValue(counter) + 1
        preferences.edit().putInt(counter, newValue).apply()
    }

    fun getCounterValue(counter: String): Int {
        return preferences.getInt(counter, 0)
    }

    fun resetCounterValue(counter: String) {
        preferences.edit().putInt(counter, 0).apply()
    }

    /**
     * The default id is non-null, so getString cannot return null here and the !! cannot fail.
     */
    var lastView: MainView
        get() = MainView.getByName(preferences.getString(KEY_LAST_VIEW, MainView.SEARCH.internalId)!!)
        set(view) {
            preferences.edit().putString(KEY_LAST_VIEW, view.internalId).apply()
        }

    var fuelType: FuelType
        get() = FuelType.getByName(preferences.getString(KEY_FUEL_TYPE, FuelType.PETROL_E5.internalId))
        set(f) {
            preferences.edit().putString(KEY_FUEL_TYPE, f.internalId).apply()
        }

    var lastSearchLat: Double
        get() = preferences.getString(KEY_SEARCH_LAT, "-1.0")!!.toDouble()
        set(lat) {
            preferences.edit().putString(KEY_SEARCH_LAT, lat.toString()).apply()
        }

    var lastSearchLng: Double
        get() = preferences.getString(KEY_SEARCH_LNG, "-1.0")!!.toDouble()
        set(lng) {
            preferences.edit().putString(KEY_SEARCH_LNG, lng.toString()).apply()
        }

    var lastSearchQuery: String?
        get() = preferences.getString(KEY_SEARCH_QUERY, null)
        set(query) {
            preferences.edit().putString(KEY_SEARCH_QUERY, query).apply()
        }

    /**
     * Returns null when no search mode has ever been stored, instead of falling back to a default.
     */
    val lastSearchMode: SearchMode?
        get() = preferences.getString(KEY_LAST_SEARCH_MODE, null)?.let {
            SearchMode.getByName(it)
        }

    fun setLastSearchMode(mode: SearchMode) {
        preferences.edit().putString(KEY_LAST_SEARCH_MODE, mode.internalId).apply()
    }

    var currentSearchRadius: Int
        get() {// 5km is the default search radius
            return preferences.getInt(KEY_SEARCH_RADIUS, 5)
        }
        set(radiusInKM) {
            preferences.edit().putInt(KEY_SEARCH_RADIUS, radiusInKM).apply()
        }

    /**
     * Any exception from getByName, such as one for an unrecognised stored id, falls back to
     * PRICE.
     */
    var searchResultOrder: SearchResultOrder
        get() {
            return try {
                SearchResultOrder.getByName(
                    preferences.getString(KEY_SEARCH_ORDER, SearchResultOrder.PRICE.internalId)!!
                )
            } catch (ex: Exception) {
                SearchResultOrder.PRICE
            }
        }
        set(order) {
            preferences.edit().putString(KEY_SEARCH_ORDER, order.internalId).apply()
        }

    var searchResultFavoritesOnly: Boolean
        get() = preferences.getBoolean(KEY_SEARCH_FAVORITES_ONLY, false)
        set(favoritesOnly) {
            preferences.edit().putBoolean(KEY_SEARCH_FAVORITES_ONLY, favoritesOnly).apply()
        }

    var searchResultPriceRecentlyChangedOnly: Boolean
        get() = preferences.getBoolean(KEY_SEARCH_PRICE_RECENTLY_CHANGED_ONLY, false)
        set(priceRecentlyChangedOnly) {
            preferences.edit().putBoolean(KEY_SEARCH_PRICE_RECENTLY_CHANGED_ONLY, priceRecentlyChangedOnly)
                .apply()
        }

    /**
     * Reports whether the user has ever stored a choice for the ENABLE_CRASHLYTICS toggle, as
     * opposed to isTrackingEnabled, which falls back to the toggle's default.
     */
    val isTrackingPreferenceSet: Boolean
        get() = isToggleSet(Toggle.ENABLE_CRASHLYTICS)

    val isTrackingEnabled: Boolean
        get() = isToggleActive(Toggle.ENABLE_CRASHLYTICS)

    fun setTrackingEnabled(enabled: Boolean) {
        setToggle(Toggle.ENABLE_CRASHLYTICS, enabled)
    }

    /**
     * True only when a value is actually stored under the prefixed key; the toggle's default does
     * not count.
     */
    fun isToggleSet(key: Toggle): Boolean {
        return preferences.contains(KEY_TOGGLE_PREFIX + key.internalId)
    }

    /**
     * Returns the toggle's defaultValue when nothing is stored, so a removed toggle reads as its
     * default.
     */
    fun isToggleActive(key: Toggle): Boolean {
        return preferences.getBoolean(KEY_TOGGLE_PREFIX + key.internalId, key.defaultValue)
    }

    fun setToggle(key: Toggle, value: Boolean) {
        preferences.edit().putBoolean(KEY_TOGGLE_PREFIX + key.internalId, value).apply()
    }

    fun removeToggle(key: Toggle) {
        preferences.edit().remove(KEY_TOGGLE_PREFIX + key.internalId).apply()
    }

    var theme: Theme
        get() = Theme.getByName(preferences.getString(KEY_THEME, Theme.SYSTEM.internalId))
        set(t) {
            preferences.edit().putString(KEY_THEME, t.internalId).apply()
        }

    /**
     * Walks every stored key and removes each one carrying the remote-property prefix. Each
     * removal gets its own edit and apply.
     */
    fun clearRemoteProperties() {
        for (key in preferences.all.keys) {
            if (key.startsWith(KEY_PREFIX_REMOTE_PROPERTY)) {
                preferences.edit().remove(key).apply()
            }
        }
    }

    /**
     * Passing a null value removes the entry, since SharedPreferences treats putString with null
     * as a removal.
     */
    fun setRemoteProperty(key: String, value: String?) {
        preferences.edit()
            .putString(KEY_PREFIX_REMOTE_PROPERTY + key, value)
            .apply()
    }

    fun getRemoteProperty(key: String, defaultValue: String?): String? {
        return preferences.getString(
            KEY_PREFIX_REMOTE_PROPERTY + key,
            defaultValue
        )
    }

    fun setGasStationViewMode(state: GasStationViewState) {
        preferences.edit()
            .putString(KEY_GAS_STATION_VIEW_STATE, state.internalId)
            .apply()
    }

    /**
     * Falls back to the LIST view state when none has been saved.
     */
    fun getGasStationViewMode(): GasStationViewState {
        return GasStationViewState.getByName(
            preferences.getString(
                KEY_GAS_STATION_VIEW_STATE,
                GasStationViewState.LIST.internalId
            )!!
        )
    }
}
