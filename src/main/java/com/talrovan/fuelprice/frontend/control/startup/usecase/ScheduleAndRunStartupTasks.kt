/*
 * Launches one fire-and-forget coroutine that runs tracking, remote config, notification channel
 * and push token setup in order, waits initialScheduleDelay milliseconds, then cleans place
 * history and starts the purchase restore. All steps share one try block, so an exception in any
 * step skips every later step and goes to trackException.
 */
package com.talrovan.fuelprice.frontend.control.startup.usecase

import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.CreateNotificationChannel
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.UpdatePushToken
import com.talrovan.fuelprice.frontend.control.remoteconfig.usecase.RefreshRemoteConfig
import com.talrovan.fuelprice.frontend.control.tracking.usecase.InitializeTracking
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Schedules and runs startup tasks.
 */
class ScheduleAndRunStartupTasks constructor(
    private val cleanUpPlaceHistory: CleanUpPlaceHistory,
    private val restoreInAppPurchase: RestoreInAppPurchase,
    private val initializeTracking: InitializeTracking,
    private val refreshRemoteConfig: RefreshRemoteConfig,
    private val createNotificationChannel: CreateNotificationChannel,
    private val updatePushToken: UpdatePushToken,
    private val trackException: TrackException,

    //Delay in milliseconds before the delayed startup tasks run
    private val initialScheduleDelay: Long = 5000L
) {

    operator fun invoke() {
        // GlobalScope ties this work to no caller lifecycle, so invoke returns at once and nothing
        // cancels the coroutine early.
        GlobalScope.launch {
            try {
                //Immediate startup tasks
                initializeTracking()
                refreshRemoteConfig()
                createNotificationChannel()
                updatePushToken()

                //Delayed startup tasks
                delay(initialScheduleDelay)

                cleanUpPlaceHistory()
                // This only starts the billing query, and its callback errors never reach the
                // catch below.
                restoreInAppPurchase()
            } catch (e: Exception) {
                trackException(e)
            }
        }
    }
}
