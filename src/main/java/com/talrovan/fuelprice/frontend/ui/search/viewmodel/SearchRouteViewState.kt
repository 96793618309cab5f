/*
 * Enumerates the display states of the route search screen, with ROUTE in place of RESULTS.
 */
package com.talrovan.fuelprice.frontend.ui.search.viewmodel

enum class SearchRouteViewState {
    MESSAGE, LOADING, LOADING_CURRENT_LOCATION, ROUTE, HISTORY
}
