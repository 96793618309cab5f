/*
 * Sends an event to Firebase Analytics only while the crash reporting preference is on, tagging
 * the bundle with the category and event ids.
 */
package com.talrovan.fuelprice.frontend.control.tracking.usecase

import android.os.Bundle

import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.log.logDebugVariantOnly
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.google.firebase.analytics.FirebaseAnalytics

class TrackEvent(
    private val preferencesRepository: PreferencesRepository,
    private val firebaseAnalytics: FirebaseAnalytics
) {
    operator fun invoke(event: Event) {
        // With the preference off, nothing is logged locally or sent.
        if (preferencesRepository.isCrashlyticsEnabled()) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, event.category.id)
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event.id)
            // Joins the category and event ids with a double underscore and swaps hyphens for
            // underscores, for example category "map" and id "open-list" give "map__open_list".
            val eventName = "${event.category.id}__${event.id}".replace("-", "_")
            logDebugVariantOnly("Sending event: $eventName")
            firebaseAnalytics.logEvent(eventName, bundle)
        }
    }
}
