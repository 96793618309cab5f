/*
 * Success outcome holding the favorite gas stations that the lookup found.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.favorite

import com.talrovan.fuelprice.domain.objects.station.GasStation

data class FavoritesPresent(val favorites: List<GasStation>) : FavoriteResults()
