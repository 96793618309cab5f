/*
 * Reads typed remote config values from properties cached in preferences, falling back to each
 * RemoteConfig's default rendered as a string.
 */
package com.talrovan.fuelprice.frontend.control.remoteconfig.repository

import com.talrovan.fuelprice.domain.objects.config.RemoteConfig
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class RemoteConfigRepository(private val preferencesRepository: PreferencesRepository) {

    fun getBoolean(remoteConfig: RemoteConfig): Boolean {
        // Kotlin's toBoolean gives true only for "true", ignoring case, and false for any other
        // string.
        return getString(remoteConfig).toBoolean()
    }

    fun getLong(remoteConfig: RemoteConfig): Long {
        // toLong throws NumberFormatException if the stored string is not a valid Long.
        return getString(remoteConfig).toLong()
    }

    private fun getString(remoteConfig: RemoteConfig): String {
        return preferencesRepository.getRemoteProperty(getConfigKey(remoteConfig), remoteConfig.defaultValue.toString())!!
    }

    private fun getConfigKey(config: RemoteConfig): String {
        return config.key
    }
}
