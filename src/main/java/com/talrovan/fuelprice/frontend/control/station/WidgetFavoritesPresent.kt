/*
 * Outcome carrying the favorites-widget data as a map keyed by Int.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.FavoritesWidgetData

data class WidgetFavoritesPresent(val data: Map<Int, FavoritesWidgetData>): WidgetFavoriteResults()
