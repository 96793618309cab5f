/*
 * Implements WidgetUpdateIntentSender by building the update-data intent for one widget id with
 * FavoritesWidget.createUpdateDataIntent and sending it as a broadcast from the application
 * context.
 */
package com.talrovan.fuelprice.frontend.ui.widget.view

import android.content.Context
import com.talrovan.fuelprice.domain.objects.station.FavoritesWidgetData
import com.talrovan.fuelprice.frontend.control.station.widget.WidgetUpdateIntentSender

class FavoritesWidgetWidgetUpdateIntentSender(private val applicationContext: Context) : WidgetUpdateIntentSender {

    override fun notifyDataRefreshed(appWidgetId: Int, data: FavoritesWidgetData) {
        FavoritesWidget.createUpdateDataIntent(applicationContext, appWidgetId, data)
            .also(applicationContext::sendBroadcast)
    }
}
