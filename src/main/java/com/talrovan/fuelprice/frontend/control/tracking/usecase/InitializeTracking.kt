/*
 * Switches Analytics and Crashlytics collection on or off together, based on the stored crash
 * reporting preference. Any exception thrown while doing so is logged under the FuelPrice tag
 * instead of being rethrown.
 */
package com.talrovan.fuelprice.frontend.control.tracking.usecase

import android.util.Log

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class InitializeTracking(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val preferencesRepository: PreferencesRepository
) {

    operator fun invoke() {
        try {
            val enabled = isTrackingEnabled()
            firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
        } catch (e: Exception) {
            Log.e("FuelPrice", e.message, e)
        }
    }

    fun isTrackingEnabled() = preferencesRepository.isCrashlyticsEnabled() && !isDebug()

    /**
     * Returns the constant false, so tracking currently follows the preference alone.
     */
    fun isDebug() = false
}
