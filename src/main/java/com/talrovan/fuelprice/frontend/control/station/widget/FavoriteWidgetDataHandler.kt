/*
 * Keeps the favorites widget's load state, trigger timestamps, active-widget counter and refresh
 * log in PreferencesRepository, and schedules the WorkManager jobs that refresh the widget. A
 * forced refresh enqueues a one-time UpdateFavoritesWidgetWork, while a unique periodic job runs
 * UpdateFavoritesWidgetIfOutdatedWork; both workers report back through dataLoaded or
 * loadingFailed. The stored state and last trigger time decide whether a forced load may start and
 * whether the periodic job reloads.
 */
package com.talrovan.fuelprice.frontend.control.station.widget

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.log.logDebugVariantOnly
import com.talrovan.fuelprice.domain.objects.station.WidgetDataState
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat
import org.koin.core.component.KoinComponent

class FavoriteWidgetDataHandler(
    private val preferencesRepository: PreferencesRepository,
    private val trackEvent: TrackEvent,
    private val workManager: WorkManager
) : KoinComponent {


    companion object {
        private val LOG_DATE_PATTERN = DateTimeFormat.forPattern("dd.MM.YY HH:mm:ss.SSS")
        /**
         * Fourteen minutes is one below the 15-minute period in enableScheduler, so a run a full
         * period after the last trigger finds the data outdated; triggered at 10:00, a run at
         * 10:15 reloads.
         */
        private val UPDATE_FREQUENCY = Duration.standardMinutes(14)

        // Without an OS update for this long, the widgets are treated as removed
        private val WIDGET_REMOVED_DURATION = Duration.standardDays(2)
        private const val COUNTER_NAME = "FavoritesWidgetActiveCount"
        /**
         * enableScheduler and disableScheduler must share this name to replace or cancel the
         * single periodic job.
         */
        private const val WORK_NAME = "UpdateFavoritesWidgetWork"
    }


    /**
     * Marks a load as started without enqueuing work; the caller runs the load itself, as the
     * outdated-check worker does right after.
     */
    fun startLoading() {
        preferencesRepository.setWidgetDataState(WidgetDataState.LOADING)
        preferencesRepository.setWidgetLastTimeLoadingTriggered(DateTime.now())
        trackEvent(Event.EVENT_WIDGET_REFRESH_SCHEDULED)
    }

    fun startLoadingNow(reason: String) {
        // Registers the periodic job first, so it exists even when the forced load below is
        // skipped.
        enableScheduler()

        if (isNotAlreadyLoading()) {
            val workRequest = OneTimeWorkRequest.Builder(UpdateFavoritesWidgetWork::class.java).build()
            workManager.enqueue(workRequest)

            addWidgetLog(reason)

            preferencesRepository.setWidgetDataState(WidgetDataState.LOADING)
            preferencesRepository.setWidgetLastTimeLoadingTriggered(DateTime.now())

            trackEvent(Event.EVENT_WIDGET_REFRESH_FORCED)
        } else {
            logDebugVariantOnly("FavoriteWidgetDataHandler::startLoadingNow - not loading since it's already in progress")
        }
    }

    fun addWidgetLog(message: String) {
        preferencesRepository.addWidgetRefreshLog(createLogEntry(message))
    }

    /**
     * LOADING counts as in progress for five minutes after its trigger time: triggered at 10:00, a
     * call at 10:06 may load again but one at 10:03 may not. LOADING with no stored time blocks
     * loading.
     */
    private fun isNotAlreadyLoading(): Boolean {
        return if (preferencesRepository.getWidgetDataState() == WidgetDataState.LOADING) {
            preferencesRepository.getWidgetLastTimeLoadingTriggered()?.plus(Duration.standardMinutes(5))?.isBeforeNow ?: false
        } else {
            true
        }
    }

    fun dataLoaded(origin: String) {
        preferencesRepository.setWidgetDataState(WidgetDataState.OK)
        addWidgetLog("Data loaded (from $origin)")
    }


    /**
     * The ERROR state makes isDataOutdated return true, so the next periodic run retries.
     */
    fun loadingFailed(exception: Exception) {
        preferencesRepository.setWidgetDataState(WidgetDataState.ERROR)
        addWidgetLog("Failed to load data:\n${exception.message}\n")
    }

    fun enableScheduler() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Runs every 15 minutes with a 10-minute flex window, only while a network is connected.
        val workerRequest =
            PeriodicWorkRequestBuilder<UpdateFavoritesWidgetIfOutdatedWork>(
                15,
                TimeUnit.MINUTES,
                10,
                TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .build()

        // UPDATE keeps one job under WORK_NAME, so calling this on every forced load does not
        // stack periodic jobs.
        workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, workerRequest)
        addWidgetLog("Enabled scheduled update worker")
    }

    fun disableScheduler() {
        workManager.cancelUniqueWork(WORK_NAME)
        addWidgetLog("Disabled scheduled update worker")
    }

    /**
     * Outdated after an error, when no trigger time is stored, or when the last trigger is older
     * than UPDATE_FREQUENCY; only the fresh case is logged.
     */
    fun isDataOutdated(): Boolean {
        return if (preferencesRepository.getWidgetDataState() == WidgetDataState.ERROR) {
            true
        } else {
            val isOutdated = preferencesRepository.getWidgetLastTimeLoadingTriggered()?.plus(UPDATE_FREQUENCY)?.isBeforeNow ?: true
            if (!isOutdated) {
                addWidgetLog("Data not outdated")
            }
            isOutdated
        }
    }

    fun setActiveWidgetsCount(widgetCount: Int) {
        addWidgetLog("OS thinks $widgetCount widget(s) are active")
        preferencesRepository.setCounterValue(COUNTER_NAME, widgetCount)
    }

    fun removeActiveWidgets(removedWidgetsCount: Int) {
        val oldValue = preferencesRepository.getCounterValue(COUNTER_NAME)
        val newValue = oldValue - removedWidgetsCount
        preferencesRepository.setCounterValue(COUNTER_NAME, newValue)

        addWidgetLog("$removedWidgetsCount widget(s) removed (OS thinks $newValue widget(s) are active)")
    }

    /**
     * Each entry is the current time in LOG_DATE_PATTERN, a space, then the message.
     */
    private fun createLogEntry(message: String): String {
        logDebugVariantOnly("FavoritesWidget: Log: $message")
        return DateTime.now().toString(LOG_DATE_PATTERN) + " " + message
    }

    fun widgetUpdateFromOperatingSystem() {
        preferencesRepository.setWidgetLastTimeOperatingSystemTriggeredAnUpdate(DateTime.now())
    }

    /**
     * No stored OS update time counts as still active; otherwise a last OS update at noon Monday
     * gives true after noon Wednesday.
     */
    fun areWidgetsNoLongerActive(): Boolean {
        val lastCallFromOs = preferencesRepository.getWidgetLastTimeOperatingSystemTriggeredAnUpdate() ?: return false

        return lastCallFromOs.plus(WIDGET_REMOVED_DURATION).isBeforeNow.also { noLongerUpdatedDurationIsElapsed ->
            if (noLongerUpdatedDurationIsElapsed) {
                addWidgetLog("Last widget OS update is more than 2 days ago")
            }
        }
    }

}
