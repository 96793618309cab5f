/*
 * Lists the states a place search screen can be in, from message to history.
 */
package com.talrovan.fuelprice.frontend.ui.search

enum class SearchPlaceViewState {
    MESSAGE, LOADING, LOADING_CURRENT_LOCATION, RESULTS, HISTORY
}
