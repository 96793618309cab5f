/*
 * One-time worker for forced refreshes: it loads unconditionally and turns any exception into a
 * tracked failure.
 */
package com.talrovan.fuelprice.frontend.control.station.widget

import android.content.Context

import androidx.work.WorkerParameters

class UpdateFavoritesWidgetWork(context: Context, workerParams: WorkerParameters) : FavoritesWidgetWork(context, workerParams) {

    override fun doWork(): Result {
        return try {
            doWidgetUpdate()
        } catch (exception: Exception) {
            trackException(exception)
            Result.failure()
        }

    }
}
