/*
 * Outcome for a failed favorites-widget load, keeping the exception for the caller.
 */
package com.talrovan.fuelprice.frontend.control.station

data class WidgetFavoritesErrorOccurred(val exception: Exception): WidgetFavoriteResults()
