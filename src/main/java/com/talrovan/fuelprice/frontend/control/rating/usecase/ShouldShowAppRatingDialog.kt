/*
 * Decides on each call whether to show the app rating dialog: when remote config enables in-app
 * review, it bumps a stored counter and answers true on every multiple of ten.
 */
package com.talrovan.fuelprice.frontend.control.rating.usecase

import com.talrovan.fuelprice.domain.objects.config.RemoteConfig
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.remoteconfig.repository.RemoteConfigRepository

class ShouldShowAppRatingDialog(
    private val preferencesRepository: PreferencesRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) {

    companion object {
        const val COUNTER_NAME = "appRatingCounter"
    }

    operator fun invoke(): Boolean {
        // When disabled by remote config, the counter is left untouched.
        if (disabledByRemoteConfig()) return false
        // The increment comes before the read, so the read sees this call's count; for example, a
        // stored 9 that becomes 10 gives 10 % 10 == 0, so the dialog shows.
        preferencesRepository.incrementCounterValue(COUNTER_NAME)
        return preferencesRepository.getCounterValue(COUNTER_NAME).let { counterValue ->
            counterValue > 0 && counterValue % 10 == 0
        }
    }

    private fun disabledByRemoteConfig(): Boolean {
        return !remoteConfigRepository.getBoolean(RemoteConfig.IN_APP_REVIEW_ENABLED)
    }
}
