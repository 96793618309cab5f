// Stand-in for Firebase Analytics (needs Google's servers): events are accepted and dropped.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    object Param {
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_ID = "item_id"
        const val VALUE = "value"
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) = Unit

    fun logEvent(name: String, params: Bundle?) = Unit

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
