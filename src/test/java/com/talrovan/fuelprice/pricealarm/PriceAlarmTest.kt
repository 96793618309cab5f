/*
 * Exercises the price-alarm feature end to end under Robolectric: the settings view model saving
 * to and reloading from the installation record in StandIns.server, the messaging service turning
 * data messages into grouped notifications, and the pause screen opened from a notification's
 * action. Helpers build each activity or service fresh, then poll with waitUntil so assertions run
 * only after the asynchronous work has settled. The installation record is looked up by the id
 * GetInstallationId returns, so it shows what the app sent for this device. Notification checks
 * read the shadow NotificationManager, which keeps what the app posted for inspection.
 */
package com.talrovan.fuelprice.pricealarm

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.koin
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.backend.db.FavoriteDatabase
import com.talrovan.fuelprice.domain.objects.pricealarm.PauseDuration
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.GetInstallationId
import com.talrovan.fuelprice.frontend.control.station.usecase.ToggleGasStationFavorite
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.pricealarm.PausePriceAlarmNotificationsActivity
import com.talrovan.fuelprice.frontend.ui.pricealarm.PriceAlarmFirebaseMessagingService
import com.talrovan.fuelprice.frontend.ui.pricealarm.view.PriceAlarmSettingsActivity
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PausePriceAlarmNotificationsViewModel
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PriceAlarmSettingsViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class PriceAlarmTest : AppTest() {

    /**
     * A getter rather than a stored value, so each access asks Robolectric for the application of
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Shadow of the real NotificationManager; its activeNotifications and allNotifications lists
     * are what the tests inspect.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Reads the record StandIns.server keeps under the string form of the installation id; tests
     * take entries such as "settings" and "pausedUntil" from the returned map.
     */
    private fun installation() = StandIns.server.priceAlarm(koin<GetInstallationId>()().toString())

    /** Opens the settings screen with one favourite (Rheintank Köln 0) and waits until it is loaded. */
    private fun openSettings(): Pair<PriceAlarmSettingsActivity, PriceAlarmSettingsViewModel> {
        // Accessed only for the side effect of the getter; the value is discarded.
        StandIns.server
        // The favourite is added only while the database is empty, so a second openSettings in the
        // same test does not call the toggle again and leaves exactly one favourite.
        runBlocking { if (koin<FavoriteDatabase>().selectAll().isEmpty()) koin<ToggleGasStationFavorite>()(RHEINTANK) }
        val activity = Robolectric.buildActivity(PriceAlarmSettingsActivity::class.java).setup().get()
        val model = activity.getViewModel<PriceAlarmSettingsViewModel>()
        // The screen loads asynchronously, and the callers read stationAlarm and the other fields
        // straight away, so they must wait for RESULT first.
        waitUntil { model.uiState.value.viewState == ViewState.RESULT }
        return activity to model
    }

    @Test
    fun settingsAreSavedWithTokenAndReadBackOnTheNextOpen() {
        val (activity, model) = openSettings()
        assertFalse(model.uiState.value.notificationsEnabled)
        // Notifications on, a fuel type, a parsable threshold and one checked station are all set
        // before saveEnabled is asserted; invalidThresholdDisablesSaving shows that a bad
        // threshold alone keeps it false.
        model.onNotificationsToggled(true)
        model.onFuelTypeSelected(FuelType.DIESEL)
        // The threshold is typed with a decimal comma and is later expected back as 1.65 formatted
        // by DECIMAL_FORMAT, so that check does not depend on which separator the format uses.
        model.onPriceThresholdChanged("1,65")
        model.onStationCheckedChanged(model.uiState.value.stationAlarm!!.stations.single(), true)
        assertTrue(model.uiState.value.saveEnabled)

        model.onSave()
        // Saving finishes the activity once it is done, so the backend record is read only after
        // that.
        waitUntil { activity.isFinishing }
        val settings = installation()["settings"] as Map<*, *>
        // The stored push token must equal the token FirebaseMessaging hands out now.
        assertEquals(FirebaseMessaging.getInstance().token.result, settings["pushToken"])

        // A second openSettings builds a new activity and view model, so these values are loaded
        // again rather than taken from the first model's state.
        val state = openSettings().second.uiState.value
        assertTrue(state.notificationsEnabled)
        assertEquals(FuelType.DIESEL, state.fuelType)
        assertEquals(PriceAlarmSettingsViewModel.DECIMAL_FORMAT.format(BigDecimal("1.65")), state.priceThresholdText)
        assertEquals(RHEINTANK, state.stationAlarm!!.stations.single { it.isChecked }.station.id)
    }

    @Test
    fun invalidThresholdDisablesSaving() {
        val model = openSettings().second
        model.onNotificationsToggled(true)
        model.onStationCheckedChanged(model.uiState.value.stationAlarm!!.stations.single(), true)
        // Every one of these texts (empty, non-numeric, "123", two commas) must raise the error
        // flag and block saving.
        for (text in listOf("", "abc", "123", "1,2,3")) {
            model.onPriceThresholdChanged(text)
            assertTrue(text, model.uiState.value.isPriceThresholdError())
            assertFalse(text, model.uiState.value.saveEnabled)
        }
        // A dot separator is accepted, as is the comma used in the save test.
        model.onPriceThresholdChanged("1.7")
        assertTrue(model.uiState.value.saveEnabled)
    }

    /**
     * Builds and creates a new service for each message and calls onMessageReceived directly with
     * the pairs as the data map.
     */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(PriceAlarmFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf(*data)))

    /**
     * A well-formed price-alarm message in which only the title varies, so each call should post a
     * notification with its own title.
     */
    private fun receiveAlarm(title: String) = receive("notificationType" to "price-alarm",
        "priceAlarmTitle" to title, "priceAlarmMessage" to "Diesel 1,62 €", "priceUpdateTimestamp" to "1718000000000")

    @Test
    fun priceAlarmMessagePostsGroupedNotificationsThatOpenFavouritesAndPause() {
        // Two alarms with different titles must give two separate notifications plus one group
        // summary.
        receiveAlarm("Rheintank Köln")
        receiveAlarm("Nordoel Köln")

        val posted = notifications.activeNotifications
        val summary = posted.single { it.notification.flags and Notification.FLAG_GROUP_SUMMARY != 0 }
        // The summary is posted under Int.MIN_VALUE; pauseFromNotification relies on that id to
        // skip it.
        assertEquals(Int.MIN_VALUE, summary.id)
        val alarms = posted.filter { it !== summary }
        assertEquals(setOf("Rheintank Köln", "Nordoel Köln"), alarms.map { it.notification.extras.getString(Notification.EXTRA_TITLE) }.toSet())
        for (alarm in alarms) {
            val n = alarm.notification
            assertEquals("price-alarms", n.channelId)
            assertEquals(1718000000000, n.`when`)
            // Tapping the notification sends the favourites shortcut action, the same action
            // StartupTest passes through the launcher.
            assertEquals("com.talrovan.fuelprice.shortcut.FAVORITES", shadowOf(n.contentIntent).savedIntent.action)
            val pause = shadowOf(n.actions.single().actionIntent).savedIntent
            assertEquals(PausePriceAlarmNotificationsActivity::class.java.name, pause.component!!.className)
            // The pause action carries the id of its own notification; -1 here would mean the
            // extra is missing.
            assertEquals(alarm.id, pause.getIntExtra(PriceAlarmFirebaseMessagingService.EXTRA_NOTIFICATION_ID, -1))
        }
    }

    @Test
    fun invalidMessagesAreRejectedAndReported() {
        // Crash reporting is switched on first so that each rejected message is logged under the
        // FirebaseCrashlytics tag.
        koin<PreferencesRepository>().setCrashlyticsEnabled(true)
        // First an unknown notificationType, then a price alarm without priceAlarmMessage: each
        // must be dropped and reported once.
        receive("notificationType" to "news", "priceAlarmTitle" to "t", "priceAlarmMessage" to "m", "priceUpdateTimestamp" to "1")
        receive("notificationType" to "price-alarm", "priceAlarmTitle" to "t", "priceUpdateTimestamp" to "1")

        // allNotifications rather than only active ones, so a notification posted and then
        // cancelled would also fail the test.
        assertTrue(notifications.allNotifications.isEmpty())
        val reported = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.throwable }
        assertEquals(listOf("InvalidRemoteMessageException", "InvalidRemoteMessageException"), reported.map { it.javaClass.simpleName })
    }

    /** Opens the pause screen from a notification's pause action, as a tap does, and pauses for [duration]. */
    private fun pauseFromNotification(duration: PauseDuration) {
        receiveAlarm("Rheintank Köln")
        // Skips the group summary, whose id is Int.MIN_VALUE, to take the alarm itself.
        val alarm = notifications.activeNotifications.first { it.id != Int.MIN_VALUE }
        // Copies the intent saved in the action's PendingIntent, so the activity starts as a tap
        // on the action would start it.
        val intent = Intent(shadowOf(alarm.notification.actions.single().actionIntent).savedIntent)
        val activity = Robolectric.buildActivity(PausePriceAlarmNotificationsActivity::class.java, intent).setup().get()
        // Opening the pause screen must clear the active notifications, summary included.
        assertTrue(notifications.activeNotifications.isEmpty())

        val model = activity.getViewModel<PausePriceAlarmNotificationsViewModel>()
        model.onPauseDurationClicked(duration)
        model.onPauseClicked()
        waitUntil { activity.isFinishing }
        // Success shows only as the toast, compared with the app's own string resource.
        assertEquals(app.getString(R.string.price_alarm_notification_pause_succeeded), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pausingForADayOrIndefinitelyReachesTheBackend() {
        // Accessed only for the side effect of the getter; the value is discarded.
        StandIns.server
        pauseFromNotification(PauseDuration.ONE_DAY)
        val pausedUntil = installation()["pausedUntil"] as LocalDateTime
        // For ONE_DAY, pausedUntil must lie strictly between 23 and 25 hours after now; the check
        // assumes pausedUntil is a local time in Europe/Berlin.
        val now = LocalDateTime.now(ZoneId.of("Europe/Berlin"))
        assertTrue(pausedUntil.isAfter(now.plusHours(23)) && pausedUntil.isBefore(now.plusHours(25)))

        // The local flag is set first, so the checks below show that pausing INDEFINITELY both
        // stores enabled = false in the backend settings and turns the local flag off.
        koin<PreferencesRepository>().setPriceAlarmEnabled(true)
        pauseFromNotification(PauseDuration.INDEFINITELY)
        assertEquals(false, (installation()["settings"] as Map<*, *>)["enabled"])
        assertFalse(koin<PreferencesRepository>().isPriceAlarmEnabled())
    }

    private companion object {
        /**
         * Id of the single favourite that openSettings adds; the save test expects it back as the
         * checked station.
         */
        const val RHEINTANK = "128b2f33-0c5c-4fd0-a6a3-a4506513270e"
    }
}
