/*
 * Shared base for the two widget workers: doWidgetUpdate loads favorite stations, records the
 * outcome in FavoriteWidgetDataHandler and pushes each widget's data through
 * WidgetUpdateIntentSender. Subclasses decide when to call it and catch its exceptions.
 */
package com.talrovan.fuelprice.frontend.control.station.widget

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.talrovan.fuelprice.domain.objects.station.FavoritesWidgetData
import com.talrovan.fuelprice.frontend.control.station.WidgetFavoritesErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.WidgetFavoritesPresent
import com.talrovan.fuelprice.frontend.control.station.usecase.GetFavoriteGasStationsForWidget
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException

import kotlinx.coroutines.runBlocking

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class FavoritesWidgetWork(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams),
    KoinComponent {

    protected val dataHandler: FavoriteWidgetDataHandler by inject()
    protected val trackException: TrackException by inject()

    private val getFavoriteGasStations: GetFavoriteGasStationsForWidget by inject()
    private val widgetUpdateIntentSender: WidgetUpdateIntentSender by inject()

    /**
     * runBlocking holds the worker thread until the suspend use case returns, since doWork must
     * return its Result synchronously.
     */
    protected fun doWidgetUpdate() =
        runBlocking {
            when (val result = getFavoriteGasStations(20)) {
                is WidgetFavoritesPresent -> {
                    dataHandler.dataLoaded("Background")

                    // Each entry pairs an app widget id with its data; every widget is notified
                    // separately.
                    result.data.forEach { (widgetId: Int, data: FavoritesWidgetData) ->
                        widgetUpdateIntentSender.notifyDataRefreshed(widgetId, data)
                    }

                    Result.success()
                }
                is WidgetFavoritesErrorOccurred -> {
                    // Failure is reported both to the handler, which stores ERROR, and to
                    // WorkManager.
                    dataHandler.loadingFailed(result.exception)
                    Result.failure()
                }
            }
        }

}
