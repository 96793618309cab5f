package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup

/**
 * Control-layer bean indicating that favorite stations are present; contains the list of favorite stations.
 *
 * @property favorites The list of favorite stations.
 */
data class FavoritesPresent(val favorites: List<FavoriteGroup>) : FavoriteResults()
