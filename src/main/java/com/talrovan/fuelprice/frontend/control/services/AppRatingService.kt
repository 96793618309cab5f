package com.talrovan.fuelprice.frontend.control.services

import com.talrovan.fuelprice.domain.objects.config.RemoteConfig

/**
 * Decide whether an app rating dialog should be shown.
 *
 * There will be no more than one request per 10 calls.
 */
class AppRatingService(
    private val preferencesService: PreferencesService,
    private val remoteConfigService: RemoteConfigService
) {

    companion object {
        private const val COUNTER_NAME = "appRatingCounter"
    }

    /**
     * The counter is only incremented while the feature is enabled, so calls made while it is
     * disabled do not count.
     */
    fun shouldShowAppRatingDialog(): Boolean =
        if (disabledByRemoteConfig()) {
            false
        } else {
            preferencesService.increaseCounterValue(COUNTER_NAME)
            val counter = preferencesService.getCounterValue(COUNTER_NAME)
            // For example, counts 10, 20 and 30 return true; zero is excluded even though 0 % 10
            // == 0.
            counter > 0 && counter % 10 == 0
        }

    /**
     * Restarts the count, so the next dialog comes ten calls later.
     */
    fun reset() = preferencesService.resetCounterValue(COUNTER_NAME)

    private fun disabledByRemoteConfig() =
        !remoteConfigService.getBoolean(RemoteConfig.IN_APP_REVIEW_ENABLED)
}
