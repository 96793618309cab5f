/*
 * Failure outcome carrying the exception caught while loading favorite stations.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.favorite

data class FavoritesErrorOccured(val exception: Exception) : FavoriteResults()
