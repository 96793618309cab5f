/*
 * Lists the states a route search screen can be in; ROUTE takes the place of RESULTS.
 */
package com.talrovan.fuelprice.frontend.ui.search

enum class SearchRouteViewState {
    MESSAGE, LOADING, LOADING_CURRENT_LOCATION, ROUTE, HISTORY
}
