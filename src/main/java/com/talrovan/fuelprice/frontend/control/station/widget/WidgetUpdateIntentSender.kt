/*
 * Callback through which workers hand each widget its refreshed favorites data.
 */
package com.talrovan.fuelprice.frontend.control.station.widget

import com.talrovan.fuelprice.domain.objects.station.FavoritesWidgetData

interface WidgetUpdateIntentSender {
    fun notifyDataRefreshed(appWidgetId: Int, data: FavoritesWidgetData)
}
