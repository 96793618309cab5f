/*
 * Copies Firebase Remote Config values into PreferencesService and reads typed values back from
 * there, falling back to each RemoteConfig entry's default. The constructor sets the minimum fetch
 * interval on the shared FirebaseRemoteConfig instance. refresh() fetches and activates, then
 * replaces the stored remote properties with every active key as a string. getBoolean and getLong
 * read only from preferences, so they show the last completed refresh, or the defaults before one
 * has finished.
 */
package com.talrovan.fuelprice.frontend.control.services

import com.talrovan.fuelprice.domain.objects.config.RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfigService(private val preferencesService: PreferencesService) {

    /**
     * The setting goes on the process-wide singleton, so it also governs every other caller of
     * FirebaseRemoteConfig.getInstance().
     */
    init {
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(minimalFetchIntervalInSeconds)
                .build()
        )
    }

    fun refresh() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // Real fetches are throttled to one per 43200 s (12 h); within that window the cached
        // values are activated instead.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                // The complete listener fires after both success and failure, so stored properties
                // are cleared first and then rebuilt from whatever values are active at that
                // moment.
                preferencesService.clearRemoteProperties()

                val remoteConfigValues = firebaseRemoteConfig.all
                remoteConfigValues.keys.forEach { key ->
                    val value = remoteConfigValues[key]!!.asString()
                    preferencesService.setRemoteProperty(key, value)
                }
            }
            .addOnFailureListener {
            }
    }

    fun getBoolean(remoteConfig: RemoteConfig): Boolean {
        // toBoolean() yields true only for "true" in any letter case; any other text gives false.
        return getString(remoteConfig).toBoolean()
    }

    fun getLong(remoteConfig: RemoteConfig): Long {
        // Stored or default text that is not a whole number makes toLong() throw
        // NumberFormatException.
        return getString(remoteConfig).toLong()
    }

    private fun getString(remoteConfig: RemoteConfig): String {
        // The default is stringified to match stored values; for example, a default of 5L is read
        // as "5".
        return preferencesService.getRemoteProperty(getConfigKey(remoteConfig), remoteConfig.defaultValue.toString())!!
    }

    private fun getConfigKey(config: RemoteConfig): String {
        return config.key
    }

    private val minimalFetchIntervalInSeconds: Long
        get() = 43200L
}
