/*
 * Stores feature flags as booleans in SharedPreferences keyed by feature name, and a flag that was
 * never written reads as unavailable.
 */
package com.talrovan.fuelprice.frontend.control.services

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * For reading and writing feature availability.
 */
class FeatureService(private val preferences: SharedPreferences) {

    fun isAvailable(feature: String): Boolean = preferences.getBoolean(feature, false)

    fun setAvailable(feature: String, enabled: Boolean) {
        preferences.edit { putBoolean(feature, enabled) }
    }
}
