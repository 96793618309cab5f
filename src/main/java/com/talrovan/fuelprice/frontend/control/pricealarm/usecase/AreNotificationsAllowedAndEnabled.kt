/*
 * Reports whether price-alarm notifications can be shown: the app-wide setting must be on, and the
 * price-alarm channel must not be set to no importance.
 */
package com.talrovan.fuelprice.frontend.control.pricealarm.usecase

import androidx.core.app.NotificationManagerCompat

class AreNotificationsAllowedAndEnabled(
    private val notificationManager: NotificationManagerCompat,
) {

    operator fun invoke(): Boolean {
        // 1. Check that Runtime Permission was granted
        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()

        // 2. Check that notification channel was enabled
        val isNotificationChannelEnabled =
            notificationManager.getNotificationChannel(CreateNotificationChannel.PRICE_ALARM_NOTIFICATION_CHANNEL_ID)
                ?.let { it.importance != NotificationManagerCompat.IMPORTANCE_NONE } ?: true

        // A channel that has not been created yet counts as enabled, so the app-wide setting alone
        // decides.
        return areNotificationsEnabled && isNotificationChannelEnabled
    }
}
