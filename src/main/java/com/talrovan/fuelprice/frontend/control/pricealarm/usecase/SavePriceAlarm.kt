/*
 * Registers a station price alarm with the backend and runs on the IO dispatcher. It first makes
 * sure the notification channel exists, then saves the alarm settings with the push token, then
 * saves the station alarm itself, all under the same installation id. The calls run in that order,
 * so a failure in the station step leaves the settings already saved. Any exception is tracked and
 * returned as ErrorOccurred.
 */
package com.talrovan.fuelprice.frontend.control.pricealarm.usecase

import com.talrovan.fuelprice.backend.talrovan.PriceAlarmBackend
import com.talrovan.fuelprice.backend.talrovan.PriceAlarmBackend.AlarmSettingsRequest
import com.talrovan.fuelprice.backend.talrovan.PriceAlarmBackend.CreateStationAlarmRequest
import com.talrovan.fuelprice.domain.objects.pricealarm.AlarmSettings
import com.talrovan.fuelprice.domain.objects.pricealarm.StationPriceAlarm
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.UUID

class SavePriceAlarm(
    private val createNotificationChannel: CreateNotificationChannel,
    private val getInstallationId: GetInstallationId,
    private val priceAlarmBackend: PriceAlarmBackend,
    private val trackException: TrackException
){

    suspend operator fun invoke(
        settings: AlarmSettings,
        pushToken: String,
        alarm: StationPriceAlarm,
    ): SavePriceAlarmResults = withContext(Dispatchers.IO){
        try {
            createNotificationChannel()
            val installationId = getInstallationId()
            val alarmSettings = AlarmSettingsRequest(
                enabled = settings.enabled,
                pushToken = pushToken,
                language = getCurrentLanguage(),
                pushMode = settings.pushMode.toString()
            )
            priceAlarmBackend.saveSettings(installationId, alarmSettings)

            priceAlarmBackend.saveStationAlarm(
                installationId = installationId,
                CreateStationAlarmRequest(
                    fuelType = alarm.fuelType,
                    priceThreshold = alarm.priceThreshold,
                    stationUuids =  alarm.stations
                        .filter { it.isChecked }
                        .map { UUID.fromString(it.station.id) }
                )
            )
            Succeeded
        } catch (e: Exception) {
            trackException(e)
            ErrorOccurred(e)
        }
    }

    sealed class SavePriceAlarmResults
    object Succeeded: SavePriceAlarmResults()
    data class ErrorOccurred(val exception: Exception): SavePriceAlarmResults()

    /**
     * Maps the device's default locale to one of the two language codes sent to the backend: "en"
     * gives "EN", and every other language, for example "fr", falls back to "DE".
     */
    private fun getCurrentLanguage(): String{
        val systemLanguage = Locale.getDefault().language
        return if(systemLanguage=="en"){
            "EN"
        } else {
            //default language
            "DE"
        }
    }



}
