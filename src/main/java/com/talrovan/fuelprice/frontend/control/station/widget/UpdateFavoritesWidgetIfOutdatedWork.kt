/*
 * Periodic worker that cancels its own schedule once widgets look removed, reloads only when the
 * handler reports outdated data, and otherwise succeeds without work.
 */
package com.talrovan.fuelprice.frontend.control.station.widget

import android.content.Context

import androidx.work.WorkerParameters

class UpdateFavoritesWidgetIfOutdatedWork(context: Context, workerParams: WorkerParameters) :
    FavoritesWidgetWork(context, workerParams) {

    override fun doWork(): Result {
        return try {
            when {
                // Checked first, so two days without an OS update stops the job even if data is
                // outdated.
                dataHandler.areWidgetsNoLongerActive() -> {
                    dataHandler.disableScheduler()
                    Result.success()
                }
                dataHandler.isDataOutdated() -> {
                    dataHandler.startLoading()
                    doWidgetUpdate()
                }
                else -> Result.success()
            }
        } catch (exception: Exception) {
            trackException(exception)
            Result.failure()
        }

    }
}
