/*
 * Home screen widget that shows a group of favorite stations, their fuel type and a load time, and
 * turns OS widget callbacks into calls on an injected FavoriteWidgetDataHandler. Redrawing happens
 * only when an ACTION_UPDATE_WIDGET_DATA broadcast arrives, built by createUpdateDataIntent with
 * the widget ID and data that onReceive reads back. createStationsLayout fills a RemoteViews whose
 * list comes from FavoritesWidgetRemoteViewsService, and whose configure, refresh and root clicks
 * go through the PendingIntent helpers. The refresh button sends ACTION_FORCE_UPDATE back to this
 * receiver. The class is open, and the refresh intent targets the runtime class, so subclasses
 * receive their own broadcasts.
 */
package com.talrovan.fuelprice.frontend.ui.widget.view

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import com.talrovan.fuelprice.domain.objects.log.logDebugVariantOnly
import com.talrovan.fuelprice.domain.objects.station.FavoritesWidgetData
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.control.station.widget.FavoriteWidgetDataHandler
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.splash.view.SplashActivity

import kotlin.math.abs

import org.apache.commons.lang3.ArrayUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class FavoritesWidget : AppWidgetProvider(), KoinComponent {

    /**
     * Koin resolves both fields lazily on first use, so callbacks that never touch them do not
     * trigger injection.
     */
    private val dataHandler: FavoriteWidgetDataHandler by inject()
    private val trackException: TrackException by inject()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        try {
            // The OS may pass only some widget IDs, so the count is taken from all placed widgets
            // and replaces any earlier value rather than adding to it.
            dataHandler.setActiveWidgetsCount(appWidgetManager.getAppWidgetIds(
                    ComponentName(context, FavoritesWidget::class.java)).size)
            // The handler is first given the total count of placed widgets and then told the OS
            // asked for an update before loading starts.
            dataHandler.widgetUpdateFromOperatingSystem()
            dataHandler.startLoadingNow("Update from OS")

        } catch (ex: Exception) {
            // Failures are reported instead of thrown, so an error here does not escape the widget
            // callback.
            trackException(ex)
        }
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
        dataHandler.enableScheduler()
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
        dataHandler.disableScheduler()
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Only the number of deleted widgets is passed on, not their IDs.
        dataHandler.removeActiveWidgets(appWidgetIds.size)
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager,
                                           appWidgetId: Int, newOptions: Bundle?) {
        dataHandler.startLoadingNow("Update from OS")
        dataHandler.widgetUpdateFromOperatingSystem() // Update widget on the next widget update
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The superclass dispatches the standard widget broadcasts to onUpdate, onDeleted and the
        // other callbacks; the custom actions below are handled here.
        super.onReceive(context, intent)
        logDebugVariantOnly("FavoritesWidget::onReceive (action=${intent.action})")
        try {
            when (intent.action) {
                ACTION_UPDATE_WIDGET_DATA -> {
                    val activeWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                            ComponentName(context, FavoritesWidget::class.java))
                    // If no widget of this class is placed any more, the scheduler is turned off
                    // and nothing is drawn.
                    if (ArrayUtils.isEmpty(activeWidgetIds)) {
                        dataHandler.disableScheduler()
                        return
                    }

                    val data = getData(intent)
                    // Missing data leaves the widget as it is.
                    if (data != null) {
                        showStationsLayout(context, getAppWidgetId(intent), data)
                    }
                }
                ACTION_FORCE_UPDATE -> dataHandler.startLoadingNow("User clicked refresh")
                Intent.ACTION_BOOT_COMPLETED -> dataHandler.startLoadingNow("Reboot")
            }

        } catch (ex: Exception) {
            trackException(ex)
        }
    }

    // region Layout

    private fun showStationsLayout(context: Context, appWidgetId: Int, data: FavoritesWidgetData) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val layout = createStationsLayout(context, data, appWidgetId)

        logDebugVariantOnly("FavoritesWidget::showStationsLayout (ID=$appWidgetId)")
        updateLayout(context, appWidgetManager, appWidgetId, layout)
    }

    private fun updateLayout(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int,
                             layout: RemoteViews) {
        // Create onClick intent for the whole widget layout
        layout.setOnClickPendingIntent(R.id.favoritesWidgetRoot, getOpenAppIntent(context))

        appWidgetManager.updateAppWidget(appWidgetId, layout)
    }

    private fun createStationsLayout(context: Context, data: FavoritesWidgetData, appWidgetId: Int): RemoteViews {
        // Construct remote view
        val views = RemoteViews(context.packageName, R.layout.widget_favorites)
        views.setTextViewText(R.id.textViewWidgetTitle, data.groupName)
        views.setTextViewText(R.id.textViewFuelType, getFuelTypeText(context, data.fuelType))
        // List rows can only launch activities through this template, which opens the app at its
        // favorites shortcut.
        views.setPendingIntentTemplate(R.id.listViewFavoritesWidget, getOpenAppIntent(context))

        // Set RemoteViewAdapter for list items
        val serviceIntent = FavoritesWidgetRemoteViewsService.createIntent(context, data)
        // Intent.filterEquals ignores extras but compares data, so this URI, made from widget ID
        // and load time, makes each widget and each new load count as a different adapter intent.
        // For example, ID 7 loaded at 1000 ms gives "7:stations:1000".
        serviceIntent.data = Uri.parse("$appWidgetId:stations:${data.timeLoaded.millis}")
        views.setRemoteAdapter(R.id.listViewFavoritesWidget, serviceIntent)
        // An empty station list hides the list and shows the empty text instead.
        if (data.stations.isEmpty()) {
            views.setViewVisibility(R.id.listViewFavoritesWidget, View.GONE)
            views.setViewVisibility(R.id.textViewFavoritesEmpty, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.listViewFavoritesWidget, View.VISIBLE)
            views.setViewVisibility(R.id.textViewFavoritesEmpty, View.GONE)
        }


        // Create configure button
        val configureIntent = Intent(context, FavoritesWidgetConfigurationActivity::class.java)
        configureIntent.putExtra(EXTRA_APPWIDGET_ID, appWidgetId)

        // Using the widget ID as request code keeps one PendingIntent per widget; with one shared
        // code, FLAG_UPDATE_CURRENT would overwrite the ID extra of other widgets' configure
        // buttons.
        val pendingNotifyIntent = PendingIntent.getActivity(context, appWidgetId, configureIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.buttonConfigure, pendingNotifyIntent)

        // Create refresh button
        views.setOnClickPendingIntent(R.id.buttonRefresh, getRefreshIntent(context))

        // Last updated text
        views.setTextViewText(R.id.textViewDataLoaded,
                context.getString(R.string.widget_favorites_data_loaded, FormattingUtils.formatTime(data.timeLoaded.millis)))

        return views
    }
    // endregion

    // region Pending Intents

    private fun getRefreshIntent(context: Context): PendingIntent {
        // this.javaClass rather than FavoritesWidget sends the broadcast to a subclass when one is
        // in use.
        val refreshIntent = Intent(context, this.javaClass)
        refreshIntent.action = ACTION_FORCE_UPDATE
        return PendingIntent.getBroadcast(context, 0, refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun getOpenAppIntent(context: Context): PendingIntent {
        val openAppIntent = Intent(context, SplashActivity::class.java) // External intent
        openAppIntent.action = "com.talrovan.fuelprice.shortcut.FAVORITES"
        return PendingIntent.getActivity(context, 0, openAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
    // endregion

    // region Helpers

    private fun getFuelTypeText(context: Context, fuelType: FuelType): String {
        // Any fuel type other than E5 and E10 is labeled as diesel.
        val fuelTypeRef = when (fuelType) {
            FuelType.PETROL_E5 -> R.string.petrol_e5
            FuelType.PETROL_E10 -> R.string.petrol_e10
            else -> R.string.diesel
        }
        return context.getString(fuelTypeRef)
    }

    /**
     * Maps a size to the number of cells of the closest pixel threshold.
     * Key= pixel threshold, Value=number of cells
     */
    protected open fun getCellsForSize(size: Int): Int {
        // minBy takes the first key with the smallest distance. For example, a size of 150 is 30
        // away from 180, which is nearer than 110 or 250, and gives 3 cells; 75 ties between 40
        // and 110 and gives 1, because 40 comes first in the map order.
        val closest: Int = CELL_SIZING.keys.minBy { abs(size - it) }
        return CELL_SIZING[closest] ?: 4
    }
    // endregion

    companion object {
        /**
         * The widget ID uses the same key in the configure intent and in the update data intent.
         */
        private const val EXTRA_APPWIDGET_ID = "appWidgetId"
        private const val EXTRA_DATA = "widgetData"
        private const val ACTION_FORCE_UPDATE = "talrovan.widget.action.ACTION_FORCE_UPDATE"
        private const val ACTION_UPDATE_WIDGET_DATA = "talrovan.widget.action.ACTION_UPDATE_WIDGET_DATA"

        private val CELL_SIZING = mapOf(
                40 to 1,
                110 to 2,
                180 to 3,
                250 to 4
        )

        /**
         * The intent is explicit for this class, so onReceive gets it and reads the extras through
         * getData and getAppWidgetId.
         */
        fun createUpdateDataIntent(applicationContext: Context, appWidgetId: Int, data: FavoritesWidgetData): Intent {
            val intent = Intent(applicationContext, FavoritesWidget::class.java)
            intent.action = ACTION_UPDATE_WIDGET_DATA
            intent.putExtra(EXTRA_DATA, data)
            intent.putExtra(EXTRA_APPWIDGET_ID, appWidgetId)
            return intent
        }

        /**
         * This gives null when there are no extras or no data entry; a value of another type makes
         * the cast throw, and onReceive catches and reports that.
         */
        private fun getData(intent: Intent): FavoritesWidgetData? = intent.extras?.getSerializable(EXTRA_DATA) as FavoritesWidgetData?

        private fun getAppWidgetId(intent: Intent): Int {
            // A missing bundle or missing key both give 0.
            return intent.extras?.getInt(EXTRA_APPWIDGET_ID) ?: 0
        }
    }
}
