/*
 * Registers the price-alarm notification channel with a localized name and default importance,
 * running on the IO dispatcher. Its channel id is shared with the check that reads this channel's
 * importance.
 */
package com.talrovan.fuelprice.frontend.control.pricealarm.usecase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.talrovan.fuelprice.frontend.control.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateNotificationChannel(
    private val applicationContext: Context,
    private val notificationManager: NotificationManagerCompat,
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        // Notification channels exist only from Android O onward, so on older versions this call
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                PRICE_ALARM_NOTIFICATION_CHANNEL_ID,
                applicationContext.getString(R.string.notification_channel_price_alarms_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    internal companion object {

        /**
         * A different id would register a separate channel, and the user's settings on the old
         * channel would not carry over.
         */
        const val PRICE_ALARM_NOTIFICATION_CHANNEL_ID = "price-alarms"
    }
}
