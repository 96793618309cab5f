/*
 * Pairs each remote config key with a local default; defaultValue is typed Any, so Boolean flags
 * and Long numbers share one field and readers must cast per entry.
 */
package com.talrovan.fuelprice.domain.objects.config

/**
 * The feature flags default to enabled when constructed here.
 */
enum class RemoteConfig(val key: String, val defaultValue: Any) {

    ROUTE_SEARCH_ENABLED("gas_station_route_search_enabled", true),
    MAP_VIEW_ENABLED("gas_station_map_view_enabled", true),
    IN_APP_REVIEW_ENABLED("in_app_review_enabled", true),
    PRICE_AVERAGE_CHART_ENABLED("price_average_chart_enabled", true),
    /**
     * 86_400_000 ms is one day.
     */
    PRICE_AVERAGE_CACHE_TTL_MS("price_average_cache_ttl_ms", 86_400_000L),
    GAS_STATION_LIST_NATIVE_AD_ENABLED("gas_station_list_native_ad_enabled", true),
    GAS_STATION_LIST_NATIVE_AD_INDEX("gas_station_list_native_ad_index", 3L),
}
