/*
 * Fetches Firebase Remote Config and mirrors every activated key-value pair into preferences as
 * strings, where RemoteConfigRepository reads them back. Construction sets the fetch interval, and
 * invoke starts the fetch and returns before it finishes.
 */
package com.talrovan.fuelprice.frontend.control.remoteconfig.usecase

import com.talrovan.fuelprice.domain.objects.log.logDebugVariantOnly
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit

class RefreshRemoteConfig(
    private val preferencesRepository: PreferencesRepository
) {

    init {
        // Fetches within 12 hours of the last one are served from Firebase's local cache rather
        // than the server.
        getRemoteConfig().setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(12)).build()
        )
    }

    operator fun invoke() {
        getRemoteConfig()
            .fetchAndActivate()
            .addOnCompleteListener {
                logDebugVariantOnly("RemoteConfig: Clearing cached properties")
                // The complete listener runs on both success and failure, so the cache is always
                // cleared and rebuilt from whatever values are active after the attempt.
                preferencesRepository.clearRemoteProperties()
                val all = getRemoteConfig().all

                for (key in all.keys) {
                    val value = all[key]!!
                    val valueStr = value.asString()
                    logDebugVariantOnly("RemoteConfig: Caching $key=$valueStr")
                    preferencesRepository.setRemoteProperty(key, valueStr)
                }
            }.addOnFailureListener {
                logDebugVariantOnly("RemoteConfig: Failed to load properties")
            }
    }

    private fun getRemoteConfig(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance()
    }
}
