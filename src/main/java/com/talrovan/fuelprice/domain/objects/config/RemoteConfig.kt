package com.talrovan.fuelprice.domain.objects.config

/**
 * Both features default to enabled when constructed here.
 */
enum class RemoteConfig(val key: String, val defaultValue: Boolean) {

    ROUTE_SEARCH_ENABLED("gas_station_route_search_enabled", true),
    MAP_VIEW_ENABLED("gas_station_map_view_enabled", true),
}
