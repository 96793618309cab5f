package com.talrovan.fuelprice.frontend.control.station

/**
 * Control-layer bean indicating that an error occurred while obtaining favorites.
 *
 * @property exception The exception that occurred.
 */
data class FavoritesErrorOccurred(val exception: Exception) : FavoriteResults()
