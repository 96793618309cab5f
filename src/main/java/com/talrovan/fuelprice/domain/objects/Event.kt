/*
 * Lists every trackable event as an enum constant holding an EventCategory and a string id, so
 * code refers to an event by constant while the reported values stay fixed in one place. Constants
 * are arranged in four blocks, REQUEST, SCREEN, ACTION and EVENT, but a block is only an ordering;
 * the category recorded for a constant is whatever its constructor argument says.
 */
package com.talrovan.fuelprice.domain.objects

import com.talrovan.fuelprice.domain.objects.tracking.EventCategory

/**
 * All currently known events inside the app that can be tracked, for example clicking on a button or opening a screen.
 *
 * @param category EventCategory
 * @param id ID as String
 */
enum class Event constructor(
    val category: EventCategory,
    val id: String
) {
    /**
     * Requests; each id starts with the name of the service or API it targets, for example
     * Tankerkoenig-List for the station list request.
     */
    REQUEST_TANKERKOENIG_LIST(EventCategory.REQUEST, "Tankerkoenig-List"),
    REQUEST_TANKERKOENIG_DETAILS(EventCategory.REQUEST, "Tankerkoenig-Details"),
    REQUEST_TANKERKOENIG_PRICE_HISTORY(EventCategory.REQUEST, "Tankerkoenig-PriceHistory"),
    REQUEST_TANKERKOENIG_COMPLAINT(EventCategory.REQUEST, "Tankerkoenig-Complaint"),
    /**
     * Coupon and voucher requests carry separate ids, Talrovan-RemoveAdsByCoupon and
     * Talrovan-RemoveAdsByVoucher, so the two paths are counted apart.
     */
    REQUEST_TALROVAN_COUPON(EventCategory.REQUEST, "Talrovan-RemoveAdsByCoupon"),
    REQUEST_API_SPRITPREISE_WEB(EventCategory.REQUEST, "SpritpreiseWeb-API"),
    REQUEST_API_WANN_TANKEN(EventCategory.REQUEST, "WannTanken-API"),
    REQUEST_TALROVAN_VOUCHER(EventCategory.REQUEST, "Talrovan-RemoveAdsByVoucher"),
    REQUEST_HERE_AUTOCOMPLETE(EventCategory.REQUEST, "HERE-Autocomplete"),
    REQUEST_HERE_LOOKUP(EventCategory.REQUEST, "HERE-Lookup"),
    REQUEST_HERE_ROUTING(EventCategory.REQUEST, "HERE-Routing"),

    /**
     * Screens; gas station screens share the GasStation- prefix, and a filter screen appends
     * -Filters to the screen it belongs to, as in GasStation-Map-Filters.
     */
    SCREEN_GAS_STATION_LIST(EventCategory.SCREEN, "GasStation-List"),
    SCREEN_GAS_STATION_LIST_FILTERS(EventCategory.SCREEN, "GasStation-List-Filters"),
    SCREEN_GAS_STATION_FAVORITES(EventCategory.SCREEN, "GasStation-AllFavorites"),
    SCREEN_GAS_STATION_MAP(EventCategory.SCREEN, "GasStation-Map"),
    SCREEN_GAS_STATION_MAP_FILTERS(EventCategory.SCREEN, "GasStation-Map-Filters"),
    SCREEN_GAS_STATION_DETAILS(EventCategory.SCREEN, "GasStation-Details"),
    SCREEN_GAS_STATION_COMPLAINT(EventCategory.SCREEN, "GasStation-Complaint"),
    SCREEN_CONSUMPTION_CALCULATOR(EventCategory.SCREEN, "ConsumptionCalculator"),
    SCREEN_STATISTICS(EventCategory.SCREEN, "Statistics"),
    SCREEN_SEARCH_PLACE(EventCategory.SCREEN, "SearchPlace"),
    SCREEN_SEARCH_ROUTE(EventCategory.SCREEN, "SearchRoute"),
    SCREEN_SETTINGS(EventCategory.SCREEN, "Settings"),
    SCREEN_ABOUT(EventCategory.SCREEN, "About"),
    SCREEN_SHOP(EventCategory.SCREEN, "Shop"),
    SCREEN_PRICE_HISTORY_DETAILS(EventCategory.SCREEN, "PriceHistoryDetails"),

    /**
     * User actions; the id suffix names where the action happened, for example -List or -Detail
     * for the same favorite toggle.
     */
    ACTION_SEARCH_AT_CURRENT_LOCATION(EventCategory.ACTION, "Search-CurrentLocation"),
    ACTION_NAVIGATE_TO_GOOGLE_MAPS_IN_LIST(EventCategory.ACTION, "NavigateTo-Maps-List"),
    ACTION_NAVIGATE_TO_GOOGLE_MAPS_IN_DETAILS(EventCategory.ACTION, "NavigateTo-Maps-Detail"),
    ACTION_NAVIGATION_TO_EMAIL(EventCategory.ACTION, "NavigateTo-EMail"),
    ACTION_NAVIGATE_TO_SPRITPREISE_WEB(EventCategory.ACTION, "NavigateTo-SpritpreiseWeb"),
    ACTION_CALCULATE_CONSUMPTION(EventCategory.SCREEN, "CalculateConsumption"),
    ACTION_TOGGLE_FAVORITE_IN_LIST(EventCategory.ACTION, "ToggleFavorite-List"),
    ACTION_TOGGLE_IGNORE_IN_LIST(EventCategory.ACTION, "ToggleIgnore-List"),
    ACTION_TOGGLE_FAVORITE_IN_DETAILS(EventCategory.ACTION, "ToggleFavorite-Detail"),
    ACTION_SETTINGS_THEME_DARK(EventCategory.ACTION, "Settings-Theme-Dark"),
    ACTION_SETTINGS_THEME_LIGHT(EventCategory.ACTION, "Settings-Theme-Light"),
    /**
     * Price history actions form two sets, one for the time span and one for the fuel type, with
     * one id per choice.
     */
    ACTION_PRICE_HISTORY_SEVEN_DAYS(EventCategory.ACTION, "PriceHistory-SevenDays"),
    ACTION_PRICE_HISTORY_THREE_DAYS(EventCategory.ACTION, "PriceHistory-ThreeDays"),
    ACTION_PRICE_HISTORY_ONE_DAY(EventCategory.ACTION, "PriceHistory-OneDay"),
    ACTION_PRICE_HISTORY_TWELVE_HOURS(EventCategory.ACTION, "PriceHistory-TwelveHours"),
    ACTION_PRICE_HISTORY_FUEL_TYPE_ALL(EventCategory.ACTION, "PriceHistory-FuelType-All"),
    ACTION_PRICE_HISTORY_FUEL_TYPE_PETROL_E5(EventCategory.ACTION, "PriceHistory-FuelType-PetrolE5"),
    ACTION_PRICE_HISTORY_FUEL_TYPE_PETROL_E10(EventCategory.ACTION, "PriceHistory-FuelType-PetrolE10"),
    ACTION_PRICE_HISTORY_FUEL_TYPE_DIESEL(EventCategory.ACTION, "PriceHistory-FuelType-Diesel"),
    /**
     * Theme settings have four ids in all, Dark, Light, System and DayLight, the last two declared
     * after the price history actions.
     */
    ACTION_SETTINGS_THEME_SYSTEM(EventCategory.ACTION, "Settings-Theme-System"),
    ACTION_SETTINGS_THEME_DAYLIGHT(EventCategory.ACTION, "Settings-Theme-DayLight"),

    /**
     * Other tracked occurrences, several in pairs that split one outcome: cache hit or miss,
     * marker shown completely or as a circle, widget refresh scheduled or forced, ad consent given
     * or rejected.
     */
    EVENT_PRICE_AVERAGE_CACHE_HIT(EventCategory.EVENT, "PriceAverage-Cache-Hit"),
    EVENT_PRICE_AVERAGE_CACHE_MISS(EventCategory.EVENT, "PriceAverage-Cache-Miss"),
    EVENT_MAP_SEARCH(EventCategory.EVENT, "MapSearch"),
    EVENT_MAP_MARKER_COLOR_REFRESH(EventCategory.EVENT, "MapMarker-ColorRefresh"),
    EVENT_MAP_MARKER_SHOWN_COMPLETELY(EventCategory.EVENT, "MapMarker-Shown-Completely"),
    EVENT_MAP_MARKER_SHOWN_AS_CIRCLE(EventCategory.EVENT, "MapMarker-Shown-As-Circle"),
    /**
     * Its id, Statistics-Duration-Changed, does not follow the constant name, so refer to events
     * by constant rather than by id text.
     */
    EVENT_STATISTICS_PRICE_HISTORY_DURATION_CHANGED(EventCategory.EVENT, "Statistics-Duration-Changed"),
    EVENT_CONSUMPTION_EXPORT(EventCategory.EVENT, "Consumption-Export"),
    EVENT_CONSUMPTION_IMPORT(EventCategory.EVENT, "Consumption-Import"),
    EVENT_WIDGET_REFRESH_SCHEDULED(EventCategory.EVENT, "FavoritesWidget-Refresh-Scheduled"),
    EVENT_WIDGET_REFRESH_FORCED(EventCategory.EVENT, "FavoritesWidget-Refresh-Forced"),
    EVENT_AD_CONSENT_GIVEN(EventCategory.EVENT, "AdConsent-Given"),
    EVENT_AD_CONSENT_REJECTED(EventCategory.EVENT, "AdConsent-Rejected"),
}
