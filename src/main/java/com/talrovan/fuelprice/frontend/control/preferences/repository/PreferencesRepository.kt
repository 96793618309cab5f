/*
 * Keeps the app's settings and small pieces of state in one SharedPreferences store, with a typed
 * getter and setter for each key. Every write opens its own editor and ends with apply(), so a
 * later getter sees the new value at once while the disk write happens in the background. Typed
 * values are stored by internalId or name and mapped back on read, doubles are stored as strings,
 * and times as epoch milliseconds with -1 marking absence. Getters supply a default when a key is
 * missing. Toggles, remote properties and widget groups live under key prefixes, and counters use
 * the caller's string as the key.
 */
package com.talrovan.fuelprice.frontend.control.preferences.repository

import android.content.SharedPreferences

import com.talrovan.fuelprice.domain.objects.MainView
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.Theme
import com.talrovan.fuelprice.domain.objects.ads.AdConsentStatus
import com.talrovan.fuelprice.domain.objects.preferences.Toggle
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.GasStationViewState
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import com.talrovan.fuelprice.domain.objects.station.WidgetDataState
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration

import java.util.UUID

import org.joda.time.DateTime

class PreferencesRepository(private val dataSource: SharedPreferences) {

    companion object {

        /**
         * clearRemoteProperties finds entries by this prefix, so changing it leaves entries
         * written under the old prefix in place.
         */
        private const val KEY_PREFIX_REMOTE_PROPERTY = "firebaseRemoteConfig-"
        private const val KEY_THEME = "theme"
        private const val KEY_FIRST_RUN = "firstRun"
        private const val KEY_LAST_VIEW = "lastMainActivityView"
        private const val KEY_FUEL_TYPE = "fuelType"
        private const val KEY_SEARCH_LAT = "searchLat"
        private const val KEY_SEARCH_LNG = "searchLng"
        private const val KEY_SEARCH_QUERY = "searchQuery"
        private const val KEY_LAST_SEARCH_MODE = "lastSearchType"
        private const val KEY_SEARCH_RADIUS = "searchRadius"
        private const val KEY_SEARCH_ORDER = "searchOrder"
        private const val KEY_SEARCH_FAVORITES_ONLY = "searchFavoritesOnly"
        private const val KEY_SEARCH_PRICE_RECENTLY_CHANGED_ONLY = "searchPriceRecentlyChangedOnly"
        private const val KEY_SEARCH_MAX_WEEKLY_PRICE_CHANGES = "searchMaxWeeklyPriceChanges"
        private const val KEY_SEARCH_OPENED_WHOLE_DAY_ONLY = "searchOpenedWholeDayOnly"
        /**
         * A toggle's key is this prefix plus the toggle's internalId; an id of "x" is stored as
         * "toggle.x".
         */
        private const val KEY_TOGGLE_PREFIX = "toggle."
        private const val KEY_GAS_STATION_VIEW_STATE = "gasStationViewState"
        private const val KEY_STATION_PRICE_HISTORY_DURATION = "gasStationPriceHistoryDuration"
        private const val KEY_WIDGET_DATA_STATE = "favoriteWidgetDataState"
        private const val KEY_WIDGET_LAST_UPDATE = "favoriteWidgetUpdateTime"
        private const val KEY_WIDGET_LAST_OS_UPDATE = "favoriteWidgetOSLastUpdateTime"
        private const val KEY_WIDGET_REFRESH_LOG = "favoriteWidgetRefreshLog"
        /**
         * The widget id is appended to this prefix, so widget 7 is stored under
         * "favoriteWidgetGroup-7".
         */
        private const val KEY_WIDGET_FAVORITE_GROUP = "favoriteWidgetGroup-"
        private const val KEY_ADS_REJECTION_DATE = "adsRejectionDate"
        private const val KEY_ADS_REJECTION_STATUS = "adsRejectionStatus"
        private const val KEY_ADS_DISABLED = "featureDisableAds"
        private const val KEY_INSTALLATION_ID = "installationId"
        private const val KEY_PRICE_ALARM_ENABLED = "priceAlarmEnabled"

        /**
         * Sentinel group ids at the two ends of the Long range; FAVORITE_GROUP_ALL is what
         * getWidgetFavoriteGroup returns for a widget with no stored group.
         */
        const val FAVORITE_GROUP_ALL = Long.MIN_VALUE
        const val FAVORITE_GROUP_UNGROUPED = Long.MAX_VALUE
    }

    fun isFirstRun(): Boolean {
        // Defaults to true, so a fresh store reports a first run until setFirstRun(false) is
        // called.
        return dataSource.getBoolean(KEY_FIRST_RUN, true)
    }

    fun setFirstRun(firstRun: Boolean) {
        with(dataSource.edit()) {
            putBoolean(KEY_FIRST_RUN, firstRun)
            apply()
        }
    }

    /**
     * Reads the current value first, where a missing counter counts as 0, and then writes that
     * value plus one, so the first increment stores 1. The counter name is the raw key with no
     * prefix, so it must not match any other key here.
     */
    fun incrementCounterValue(counter: String) {
        with(dataSource.edit()) {
            putInt(counter, getCounterValue(counter) + 1)
            apply()
        }
    }

    fun setCounterValue(counter: String, value: Int) {
        with(dataSource.edit()) {
            putInt(counter, value)
            apply()
        }
    }

    fun getCounterValue(counter: String): Int {
        return dataSource.getInt(counter, 0)
    }

    fun resetCounterValue(counter: String) {
        with(dataSource.edit()) {
            putInt(counter, 0)
            apply()
        }
    }

    fun getLastView(): MainView {
        // Falls back to the internalId of MainView.SEARCH when no view was stored.
        return MainView.getByName(
            dataSource.getString(KEY_LAST_VIEW, MainView.SEARCH.internalId)!!
        )
    }

    fun setLastView(view: MainView) {
        with(dataSource.edit()) {
            putString(KEY_LAST_VIEW, view.internalId)
            apply()
        }
    }

    fun getFuelType(): FuelType {
        // Falls back to the internalId of PETROL_E5. The nullable string is passed to getByName
        // unchanged.
        return FuelType.getByName(
            dataSource.getString(KEY_FUEL_TYPE, FuelType.PETROL_E5.internalId)
        )
    }

    fun setFuelType(fuelType: FuelType) {
        with(dataSource.edit()) {
            putString(KEY_FUEL_TYPE, fuelType.internalId)
            apply()
        }
    }

    fun getLastSearchLat(): Double {
        return dataSource.getString(KEY_SEARCH_LAT, "-1.0")?.toDouble()!!
    }

    fun setLastSearchLat(lat: Double) {
        with(dataSource.edit()) {
            // Double.toString keeps the full value, so 48.137 is stored as "48.137" and
            // getLastSearchLat reads it back exactly.
            putString(KEY_SEARCH_LAT, lat.toString())
            apply()
        }
    }

    fun getLastSearchLng(): Double {
        return dataSource.getString(KEY_SEARCH_LNG, "-1.0")?.toDouble()!!
    }

    fun setLastSearchLng(lng: Double) {
        with(dataSource.edit()) {
            putString(KEY_SEARCH_LNG, lng.toString())
            apply()
        }
    }

    fun getLastSearchQuery(): String? {
        // Returns null when no query was ever stored or the query was cleared with null.
        return dataSource.getString(KEY_SEARCH_QUERY, null)
    }

    fun setLastSearchQuery(query: String?) {
        with(dataSource.edit()) {
            // Passing null to putString removes the key, which is what makes getLastSearchQuery
            // return null again.
            putString(KEY_SEARCH_QUERY, query)
            apply()
        }
    }

    fun getLastSearchMode(): SearchMode? {
        // Returns null when no mode was stored, without calling getByName.
        return dataSource.getString(KEY_LAST_SEARCH_MODE, null)?.let { SearchMode.getByName(it) }
    }

    fun setLastSearchMode(mode: SearchMode) {
        with(dataSource.edit()) {
            putString(KEY_LAST_SEARCH_MODE, mode.internalId)
            apply()
        }
    }

    fun getCurrentSearchRadius(): Int {
        // Defaults to 5 when no radius was stored.
        return dataSource.getInt(KEY_SEARCH_RADIUS, 5)
    }

    fun setCurrentSearchRadius(radiusInKM: Int) {
        with(dataSource.edit()) {
            putInt(KEY_SEARCH_RADIUS, radiusInKM)
            apply()
        }
    }

    fun getSearchResultOrder(): SearchResultOrder {
        // If the lookup throws for any reason, such as an unrecognised stored id, the order falls
        // back to PRICE rather than failing the caller.
        return try {
            SearchResultOrder.getByName(
                dataSource.getString(KEY_SEARCH_ORDER, SearchResultOrder.PRICE.internalId)!!
            )
        } catch (e: Exception) {
            SearchResultOrder.PRICE
        }
    }

    fun setSearchResultOrder(order: SearchResultOrder) {
        with(dataSource.edit()) {
            putString(KEY_SEARCH_ORDER, order.internalId)
            apply()
        }
    }

    fun getSearchResultFavoritesOnly(): Boolean {
        return dataSource.getBoolean(KEY_SEARCH_FAVORITES_ONLY, false)
    }

    fun setSearchResultFavoritesOnly(favoritesOnly: Boolean) {
        with(dataSource.edit()) {
            putBoolean(KEY_SEARCH_FAVORITES_ONLY, favoritesOnly)
            apply()
        }
    }

    fun getSearchResultPriceRecentlyChangedOnly(): Boolean {
        return dataSource.getBoolean(KEY_SEARCH_PRICE_RECENTLY_CHANGED_ONLY, false)
    }

    fun setSearchResultPriceRecentlyChangedOnly(priceRecentlyChangedOnly: Boolean) {
        with(dataSource.edit()) {
            putBoolean(KEY_SEARCH_PRICE_RECENTLY_CHANGED_ONLY, priceRecentlyChangedOnly)
            apply()
        }
    }

    fun getSearchResultMaxWeeklyPriceChanges(): Int {
        // Defaults to Int.MAX_VALUE, the largest possible limit, when no value was stored.
        return dataSource.getInt(KEY_SEARCH_MAX_WEEKLY_PRICE_CHANGES, Int.MAX_VALUE)
    }

    fun setSearchResultMaxWeeklyPriceChanges(maxWeeklyPriceChanges: Int) {
        with(dataSource.edit()) {
            putInt(KEY_SEARCH_MAX_WEEKLY_PRICE_CHANGES, maxWeeklyPriceChanges)
            apply()
        }
    }

    fun getSearchResultOpenedWholeDayOnly(): Boolean {
        return dataSource.getBoolean(KEY_SEARCH_OPENED_WHOLE_DAY_ONLY, false)
    }

    fun setSearchResultOpenedWholeDayOnly(openedWholeDayOnly: Boolean) {
        with(dataSource.edit()) {
            putBoolean(KEY_SEARCH_OPENED_WHOLE_DAY_ONLY, openedWholeDayOnly)
            apply()
        }
    }

    fun isToggleSet(key: Toggle): Boolean {
        // Tests only whether the key exists, not its value, so a toggle stored as false still
        // counts as set. Only removeToggle makes it unset again.
        return dataSource.contains(KEY_TOGGLE_PREFIX + key.internalId)
    }

    fun isToggleActive(key: Toggle): Boolean {
        // An unset toggle reports the toggle's own defaultValue.
        return dataSource.getBoolean(KEY_TOGGLE_PREFIX + key.internalId, key.defaultValue)
    }

    fun setToggle(key: Toggle, value: Boolean) {
        with(dataSource.edit()) {
            putBoolean(KEY_TOGGLE_PREFIX + key.internalId, value)
            apply()
        }
    }

    fun removeToggle(key: Toggle) {
        with(dataSource.edit()) {
            remove(KEY_TOGGLE_PREFIX + key.internalId)
            apply()
        }
    }

    /**
     * The crashlytics methods delegate to the toggle ENABLE_CRASHLYTICS, so its value lives under
     * the toggle prefix.
     */
    fun isCrashlyticsPreferenceSet(): Boolean {
        return isToggleSet(Toggle.ENABLE_CRASHLYTICS)
    }

    fun isCrashlyticsEnabled(): Boolean {
        return isToggleActive(Toggle.ENABLE_CRASHLYTICS)
    }

    fun setCrashlyticsEnabled(enabled: Boolean) {
        setToggle(Toggle.ENABLE_CRASHLYTICS, enabled)
    }

    fun getTheme(): Theme {
        // Falls back to the internalId of Theme.SYSTEM.
        return Theme.getByName(
            dataSource.getString(KEY_THEME, Theme.SYSTEM.internalId)
        )
    }

    fun setTheme(theme: Theme) {
        with(dataSource.edit()) {
            putString(KEY_THEME, theme.internalId)
            apply()
        }
    }

    fun clearRemoteProperties() {
        // Matching keys are collected first and removed afterwards, each through its own editor
        // and apply(). Only keys with the remote prefix are touched: "firebaseRemoteConfig-foo" is
        // removed and "theme" is kept.
        val keysToDelete: MutableSet<String> = mutableSetOf()
        for (key in dataSource.all.keys) {
            if (key.startsWith(KEY_PREFIX_REMOTE_PROPERTY)) {
                keysToDelete.add(key)
            }
        }
        for (key in keysToDelete) {
            with(dataSource.edit()) {
                remove(key)
                apply()
            }
        }
    }

    fun setRemoteProperty(key: String, value: String?) {
        with(dataSource.edit()) {
            // A null value removes the entry, so a later getRemoteProperty call returns its
            // defaultValue.
            putString(KEY_PREFIX_REMOTE_PROPERTY + key, value)
            apply()
        }
    }

    fun getRemoteProperty(key: String, defaultValue: String?): String? {
        return dataSource.getString(KEY_PREFIX_REMOTE_PROPERTY + key, defaultValue)
    }

    fun setGasStationViewMode(state: GasStationViewState) {
        with(dataSource.edit()) {
            putString(KEY_GAS_STATION_VIEW_STATE, state.internalId)
            apply()
        }
    }

    fun getGasStationViewMode(): GasStationViewState {
        // Falls back to the internalId of LIST.
        return GasStationViewState.getByName(
            dataSource.getString(KEY_GAS_STATION_VIEW_STATE, GasStationViewState.LIST.internalId)!!
        )
    }

    fun setStationPriceHistoryDuration(duration: StationHistoryDuration) {
        with(dataSource.edit()) {
            // Stored by enum name rather than internalId, so renaming a constant makes the old
            // stored value unreadable, and the getter then falls back to WEEK.
            putString(KEY_STATION_PRICE_HISTORY_DURATION, duration.name)
            apply()
        }
    }

    fun getStationPriceHistoryDuration(): StationHistoryDuration {
        val defaultValue: String = StationHistoryDuration.WEEK.name
        val definedValue = dataSource.getString(KEY_STATION_PRICE_HISTORY_DURATION, defaultValue)!!
        // valueOf throws for a name that is not a constant. The catch maps that case to WEEK.
        return try {
            StationHistoryDuration.valueOf(definedValue)
        } catch (e: Exception) {
            StationHistoryDuration.WEEK
        }
    }

    fun setWidgetDataState(state: WidgetDataState) {
        with(dataSource.edit()) {
            putString(KEY_WIDGET_DATA_STATE, state.name)
            apply()
        }
    }

    fun getWidgetDataState(): WidgetDataState {
        // Unlike getStationPriceHistoryDuration, there is no catch here, so a stored name that is
        // not a constant makes valueOf throw to the caller.
        return WidgetDataState.valueOf(
            dataSource.getString(KEY_WIDGET_DATA_STATE, WidgetDataState.OK.name)!!
        )
    }

    fun setWidgetLastTimeLoadingTriggered(time: DateTime) {
        with(dataSource.edit()) {
            putLong(KEY_WIDGET_LAST_UPDATE, time.millis)
            apply()
        }
    }

    fun setWidgetLastTimeOperatingSystemTriggeredAnUpdate(time: DateTime) {
        with(dataSource.edit()) {
            putLong(KEY_WIDGET_LAST_OS_UPDATE, time.millis)
            apply()
        }
    }

    fun getWidgetLastTimeOperatingSystemTriggeredAnUpdate(): DateTime? {
        // -1 is the value for a time that was never recorded and comes back as null. A DateTime
        // stored at exactly -1 ms would also read as null.
        val lastUpdate = dataSource.getLong(KEY_WIDGET_LAST_OS_UPDATE, -1)
        return if (lastUpdate == -1.toLong()) null else DateTime(lastUpdate)
    }

    fun getWidgetLastTimeLoadingTriggered(): DateTime? {
        val lastUpdate = dataSource.getLong(KEY_WIDGET_LAST_UPDATE, -1)
        return if (lastUpdate == -1.toLong()) null else DateTime(lastUpdate)
    }

    fun addWidgetRefreshLog(entry: String) {
        // keep only the 24 most recent entries plus the new one
        val filteredEntries: List<String> = getWidgetRefreshLog().takeLast(24) + entry
        with(dataSource.edit()) {
            putStringSet(KEY_WIDGET_REFRESH_LOG, filteredEntries.toSet())
            apply()
        }
    }

    fun getWidgetRefreshLog(): List<String> {
        // The entries are sorted as strings, because the order of a string set is not kept. A
        // missing key gives an empty list.
        return dataSource.getStringSet(KEY_WIDGET_REFRESH_LOG, emptySet())?.toList()?.sorted()!!
    }

    fun clearWidgetRefreshLog() {
        with(dataSource.edit()) {
            remove(KEY_WIDGET_REFRESH_LOG)
            apply()
        }
    }

    fun setWidgetFavoriteGroup(appWidgetId: Int, favoriteGroupUid: Long) {
        with(dataSource.edit()) {
            // Each widget id has its own key, so widgets keep separate groups.
            putLong(KEY_WIDGET_FAVORITE_GROUP + appWidgetId, favoriteGroupUid)
            apply()
        }
    }

    fun getWidgetFavoriteGroup(appWidgetId: Int): Long {
        // A widget with no stored group reports FAVORITE_GROUP_ALL.
        return dataSource.getLong(KEY_WIDGET_FAVORITE_GROUP + appWidgetId, FAVORITE_GROUP_ALL)
    }

    fun setAdRejectionDate(date: DateTime?) {
        // A non-null date is stored as epoch milliseconds. Null removes the key, so
        // getAdRejectionDate returns null afterwards.
        date?.let {
            with(dataSource.edit()) {
                putLong(KEY_ADS_REJECTION_DATE, it.millis)
                apply()
            }
        } ?: run {
            with(dataSource.edit()) {
                remove(KEY_ADS_REJECTION_DATE)
                apply()
            }
        }
    }

    fun setAdConsentStatus(status: AdConsentStatus?) {
        // A non-null status is stored by enum name. Null removes the key, so getAdConsentStatus
        // returns null.
        return status?.let {
            with(dataSource.edit()) {
                putString(KEY_ADS_REJECTION_STATUS, status.name)
                apply()
            }
        } ?: run {
            with(dataSource.edit()) {
                remove(KEY_ADS_REJECTION_STATUS)
                apply()
            }
        }
    }

    fun getAdConsentStatus(): AdConsentStatus? {
        // Returns null when no status is stored. A stored name that is not a constant makes
        // valueOf throw.
        return dataSource
            .getString(KEY_ADS_REJECTION_STATUS, null)
            ?.let {
                AdConsentStatus.valueOf(it)
            }
    }

    fun setAdsDisabled(disabled: Boolean) {
        with(dataSource.edit()) {
            putBoolean(KEY_ADS_DISABLED, disabled)
            apply()
        }
    }

    fun areAdsDisabled(): Boolean {
        return dataSource.getBoolean(KEY_ADS_DISABLED, false)
    }

    fun getAdRejectionDate(): DateTime? {
        val date = dataSource.getLong(KEY_ADS_REJECTION_DATE, -1)
        // -1 is the value for no stored date and comes back as null.
        return if (date == -1L) null else DateTime(date)
    }

    fun isPriceAlarmEnabled(): Boolean {
        return dataSource.getBoolean(KEY_PRICE_ALARM_ENABLED, false)
    }

    fun setPriceAlarmEnabled(enabled: Boolean) {
        with(dataSource.edit()) {
            putBoolean(KEY_PRICE_ALARM_ENABLED, enabled)
            apply()
        }
    }

    fun getInstallationId(): UUID? {
        // Returns null when no id was stored. A stored string that is not a valid UUID makes
        // fromString throw.
        return dataSource.getString(KEY_INSTALLATION_ID, null)?.let { UUID.fromString(it) }
    }

    fun setInstallationId(id: UUID) {
        with(dataSource.edit()) {
            // Stored in UUID's standard string form, which getInstallationId parses back.
            putString(KEY_INSTALLATION_ID, id.toString())
            apply()
        }
    }
}
