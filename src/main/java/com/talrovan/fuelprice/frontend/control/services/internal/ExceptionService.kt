/*
 * Sends a throwable to the tracking service, or prints its stack trace when
 * shouldNotReportException returns true. Any error raised while reporting is logged, so report
 * itself never throws.
 */
package com.talrovan.fuelprice.frontend.control.services.internal

import android.util.Log
import com.talrovan.fuelprice.frontend.control.services.TrackingService

class ExceptionService(private val trackingService: TrackingService) {

    fun report(throwable: Throwable) {
        try {
            if (shouldNotReportException()) {
                System.err.println("NOT REPORTING EXCEPTION")

                throwable.printStackTrace()
            } else {
                trackingService.trackException(throwable)
            }
        } catch (t: Throwable) {
            Log.e("FuelPrice", ":(", t)
        }
    }

    fun shouldNotReportException(): Boolean = false

}
