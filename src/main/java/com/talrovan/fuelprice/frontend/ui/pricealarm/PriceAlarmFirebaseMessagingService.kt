/*
 * Receives Firebase Cloud Messaging events. New push tokens are passed to UpdatePushToken on a
 * background IO coroutine. Incoming data messages of the price-alarm type become a system
 * notification. onMessageReceived reads the message type, handleOptionalField requires the title,
 * message and timestamp, and showPriceAlarmNotification posts the notification plus a group
 * summary. Any exception thrown while handling a message, including a malformed payload, goes to
 * TrackException instead of propagating.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.UpdatePushToken
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.splash.view.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PriceAlarmFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val KEY_PRICE_ALARM_TITLE = "priceAlarmTitle"

        private const val KEY_PRICE_ALARM_MESSAGE = "priceAlarmMessage"

        /**
         * The timestamp of the current price in milliseconds since the epoch.
         */
        private const val KEY_PRICE_UPDATE_TIMESTAMP = "priceUpdateTimestamp"

        private const val KEY_NOTIFICATION_TYPE = "notificationType"

        private const val TYPE_PRICE_ALARM = "price-alarm"

        const val EXTRA_NOTIFICATION_ID = "notificationId"
    }

    /**
     * A SupervisorJob keeps one failed token update from cancelling the scope, so later updates
     * can still launch.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    private val updatePushToken: UpdatePushToken by inject()
    private val trackException: TrackException by inject()

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Launching on the IO scope lets the callback return at once while the token update runs
        // in the background.
        scope.launch {
            updatePushToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // A missing key yields null, which falls to the else branch and is reported as an
            // unknown type "null".
            val priceAlarmType = remoteMessage.data[KEY_NOTIFICATION_TYPE]

            when (priceAlarmType) {
                TYPE_PRICE_ALARM ->
                    handleOptionalField(remoteMessage, priceAlarmType) { title, text, timestamp ->
                        showPriceAlarmNotification(title, text, timestamp)
                    }

                else -> {
                    // Thrown only to reach the catch below, so an unknown type is tracked and no
                    // notification is shown.
                    throw InvalidRemoteMessageException("Received unknown notification type: $priceAlarmType")
                }
            }
        } catch (e: Exception) {
            trackException(e)
        }
    }

    private inline fun handleOptionalField(
        remoteMessage: RemoteMessage,
        priceAlarmType: String,
        callback: (String, String, Long) -> Unit
    ) {
        val priceAlarmTitle = remoteMessage.data[KEY_PRICE_ALARM_TITLE]
        val priceAlarmMessage = remoteMessage.data[KEY_PRICE_ALARM_MESSAGE]
        // A non-numeric value such as "abc" makes toLong throw NumberFormatException, which is
        // also caught and tracked in onMessageReceived.
        val priceUpdateTimestamp = remoteMessage.data[KEY_PRICE_UPDATE_TIMESTAMP]?.toLong()

        if (priceAlarmTitle != null && priceAlarmMessage != null && priceUpdateTimestamp != null) {
            callback(priceAlarmTitle, priceAlarmMessage, priceUpdateTimestamp)
        } else {
            throw InvalidRemoteMessageException("Received notification of type '$priceAlarmType' without priceAlarmTitle, priceAlarmMessage or priceUpdateTimestamp")
        }
    }

    private fun showPriceAlarmNotification(title: String, text: String, priceUpdateTimestamp: Long) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A random id makes each alarm a separate notification instead of replacing the previous
        // one. It also serves as the pause intent's request code.
        val notificationId = Random.nextInt()

        val showMapIntent = Intent(this, SplashActivity::class.java)
        showMapIntent.action = "com.talrovan.fuelprice.shortcut.FAVORITES"
        showMapIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Every content intent is identical, so sharing request code 0 is harmless.
        val showMapPendingIntent: PendingIntent? = PendingIntent.getActivity(
            this, 0,
            showMapIntent, PendingIntent.FLAG_IMMUTABLE
        )

        val disableNotificationsIntent =
            Intent(this, PausePriceAlarmNotificationsActivity::class.java)
        // Tells the pause activity which notification its action came from.
        disableNotificationsIntent.putExtra(EXTRA_NOTIFICATION_ID, notificationId)
        disableNotificationsIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // PendingIntent matching ignores extras. Without this per-notification request code, an
        // existing immutable PendingIntent would be reused with an older notificationId.
        val disableNotificationsPendingIntent: PendingIntent? = PendingIntent.getActivity(
            this, notificationId,
            disableNotificationsIntent, PendingIntent.FLAG_IMMUTABLE
        )

        // Using the price update timestamp in setWhen makes the shown time reflect when the price
        // changed, not when the message arrived.
        val notification = NotificationCompat.Builder(this, "price-alarms")
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.baseline_local_gas_station_24)
            .setAutoCancel(true)
            .setWhen(priceUpdateTimestamp)
            .setGroup("spritpreise-price-alarm")
            .setContentIntent(showMapPendingIntent)
            .addAction(
                R.drawable.outline_pause_circle_outline_24,
                getString(R.string.price_alarm_notification_pause),
                disableNotificationsPendingIntent
            )
            .build()
        notificationManager.notify(notificationId, notification)

        // Makes sure that notifications are always grouped even if we have just one
        val summaryNotification = NotificationCompat.Builder(this, "price-alarms")
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.baseline_local_gas_station_24)
            .setAutoCancel(true)
            .setWhen(priceUpdateTimestamp)
            .setGroupSummary(true)
            .setGroup("spritpreise-price-alarm")
            .setContentIntent(showMapPendingIntent)
            .addAction(
                R.drawable.outline_pause_circle_outline_24,
                getString(R.string.price_alarm_notification_pause),
                disableNotificationsPendingIntent
            )
            .build()
        // A fixed id makes each new summary replace the previous one instead of stacking. The
        // shared group key keeps the individual alarms bundled under it.
        notificationManager.notify(Int.MIN_VALUE, summaryNotification)
    }
}
