package com.talrovan.fuelprice.frontend.control.station

/**
 * Control-layer value indicating the user has no favorite stations.
 */
object FavoritesEmpty : FavoriteResults()
