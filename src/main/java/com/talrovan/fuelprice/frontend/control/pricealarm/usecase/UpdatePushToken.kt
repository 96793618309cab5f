/*
 * Keeps the backend's price alarm in step with the current push token and the system notification
 * setting. The no-argument form fetches the Firebase Cloud Messaging token and passes it on to the
 * token form. The token form compares the system notification state with the locally stored alarm
 * flag, then disables the alarm, updates the token, or does nothing. Failures never reach the
 * caller: they are wrapped in BackgroundPushTokenUpdateFailed and tracked.
 */
package com.talrovan.fuelprice.frontend.control.pricealarm.usecase

import android.util.Log
import com.talrovan.fuelprice.backend.talrovan.PriceAlarmBackend
import com.talrovan.fuelprice.backend.talrovan.PriceAlarmBackend.AlarmSettingsRequest
import com.talrovan.fuelprice.domain.objects.pricealarm.PushMode
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class UpdatePushToken (
    private val preferencesRepository: PreferencesRepository,
    private val getInstallationId: GetInstallationId,
    private val priceAlarmBackend: PriceAlarmBackend,
    private val trackException: TrackException,
    private val areNotificationsAllowedAndEnabled: AreNotificationsAllowedAndEnabled,
) {

    suspend operator fun invoke () = withContext(Dispatchers.IO){
        try {
            // The token form catches its own exceptions, so the catch below mainly sees failures
            // from fetching the token.
            val token = Firebase.messaging.token.await()
            invoke(token)
        } catch (e: Exception){
            trackException(
                BackgroundPushTokenUpdateFailed(e)
            )
        }
    }

    suspend operator fun invoke(newToken: String) = withContext(Dispatchers.IO){
        try {
            val notificationsAllowedAndEnabled = areNotificationsAllowedAndEnabled()
            val priceAlarmEnabled = preferencesRepository.isPriceAlarmEnabled()

            val installationId = getInstallationId()

            // The code only acts when the local flag says the alarm is on. If notifications are
            // off at system level, the alarm is disabled on the backend (with fixed DE language
            // and PRICE_REDUCTION_ONLY) and then locally. If notifications are on, only the token
            // is sent. If the flag is off, nothing is sent.
            if( !notificationsAllowedAndEnabled && priceAlarmEnabled){
                Log.d("FuelPrice", "Notifications are disabled on system level, but app thinks they are enabled. Price Alarm will now be disabled")

                val alarmSettings = AlarmSettingsRequest(
                    enabled = false,
                    pushToken = newToken,
                    language = "DE",
                    pushMode = PushMode.PRICE_REDUCTION_ONLY.toString()
                )

                priceAlarmBackend.saveSettings(
                    installationId,
                    alarmSettings
                )
                preferencesRepository.setPriceAlarmEnabled(false)
                Log.d("FuelPrice", "Price Alarm successfully disabled")
            } else if (notificationsAllowedAndEnabled && priceAlarmEnabled) {
                Log.d("FuelPrice", "Attempting to update price alarm settings")
                priceAlarmBackend.updatePushToken(installationId, newToken)
                Log.d("FuelPrice", "Price Alarm successfully updated")
            }



        } catch (e: Exception) {
            trackException(BackgroundPushTokenUpdateFailed(e))
        }

    }

}
