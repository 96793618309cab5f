/*
 * Gates Firebase Analytics and Crashlytics on the user's tracking preference. initialize()
 * switches collection on both SDKs according to isTrackingEnabled. trackEvent and trackException
 * check the preference on each call, while recordEvent and recordException send without any check.
 * Events are logged under a name built from the category id and the action.
 */
package com.talrovan.fuelprice.frontend.control.services

import android.os.Bundle
import android.util.Log
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.tracking.EventCategory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TrackingService(private val firebaseAnalytics: FirebaseAnalytics, private val preferencesService: PreferencesService) {

    fun initialize() {
        try {
            val trackingEnabled = isTrackingEnabled
            firebaseAnalytics.setAnalyticsCollectionEnabled(trackingEnabled)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(trackingEnabled)
        } catch (ex: Exception) {
            // Failures are only logged, so the caller continues, and both SDKs keep their previous
            // collection settings.
            Log.e("FuelPrice", ex.message, ex)
        }
    }

    fun trackEvent(event: Event) {
        // This reads the raw preference rather than isTrackingEnabled, so isDebug plays no part
        // here.
        if (!preferencesService.isTrackingEnabled) return

        this.recordEvent(event.category, event.id)
    }

    fun trackException(throwable: Throwable) {
        if (!preferencesService.isTrackingEnabled) return

        this.recordException(throwable)
    }

    fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    fun recordEvent(category: EventCategory, action: String, extraValue: String? = null) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category.id)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, action)
        // Param.VALUE is added only when a caller passes extraValue.
        if (extraValue != null) {
            bundle.putString(FirebaseAnalytics.Param.VALUE, extraValue)
        }

        // For example, category id "fuel-search" with action "open" becomes "fuel_search__open";
        // hyphens in both parts are replaced.
        val event = (category.id + "__" + action).replace("-", "_")

        firebaseAnalytics.logEvent(event, bundle)
    }

    val isTrackingEnabled: Boolean
        get() = preferencesService.isTrackingEnabled && !isDebug

    val isDebug: Boolean
        get() = false
}
