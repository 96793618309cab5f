/*
 * Enumerates the display states of the place search screen.
 */
package com.talrovan.fuelprice.frontend.ui.search.viewmodel

enum class SearchPlaceViewState {
    MESSAGE, LOADING, LOADING_CURRENT_LOCATION, RESULTS, HISTORY
}
