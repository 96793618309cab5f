/*
 * Stateless singleton outcome for a favorites lookup that found no stations.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.favorite

object FavoritesEmpty : FavoriteResults()
