/*
 * Pauses price alarm notifications for this installation, either for a limited duration or
 * indefinitely, and runs on the IO dispatcher. The installation id is looked up first, and each
 * backend call is keyed by it. Any exception along the way is reported through trackException and
 * returned as ErrorOccurred rather than thrown, so callers branch on the sealed result.
 */
package com.talrovan.fuelprice.frontend.control.pricealarm.usecase

import com.talrovan.fuelprice.backend.talrovan.PriceAlarmBackend
import com.talrovan.fuelprice.backend.talrovan.PriceAlarmBackend.AlarmSettingsRequest
import com.talrovan.fuelprice.domain.objects.pricealarm.PauseDuration
import com.talrovan.fuelprice.domain.objects.pricealarm.PushMode
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PausePriceAlarm(
    private val getInstallationId: GetInstallationId,
    private val priceAlarmBackend: PriceAlarmBackend,
    private val preferencesRepository: PreferencesRepository,
    private val trackException: TrackException
){

    sealed class PausePriceAlarmResults
    object Succeeded: PausePriceAlarmResults()
    data class ErrorOccurred(val exception: Exception): PausePriceAlarmResults()

    suspend operator fun invoke(
        duration: PauseDuration
    ): PausePriceAlarmResults = withContext(Dispatchers.IO){
        try {
            val installationId = getInstallationId()
            // INDEFINITELY turns the alarm off on the backend and then in local preferences, so
            // the local flag only changes once saveSettings has returned. Any other duration only
            // asks the backend to pause for duration.pauseFor and leaves the local flag unchanged.
            when(duration) {
                PauseDuration.INDEFINITELY ->{
                    priceAlarmBackend.saveSettings(
                        installationId = installationId,
                        AlarmSettingsRequest(
                            enabled = false,
                            pushToken = "disabled-by-indefinite-pause",
                            language = "DE",
                            pushMode = PushMode.PRICE_REDUCTION_ONLY.toString()
                        )
                    )
                    preferencesRepository.setPriceAlarmEnabled(false)
                }
                else -> priceAlarmBackend.pauseNotificationsFor(installationId, duration.pauseFor)
            }
            Succeeded
        } catch (e: Exception) {
           trackException(e)
            ErrorOccurred(e)
        }
    }

}
