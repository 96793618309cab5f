/*
 * The ConsentInformation is obtained once, at construction, and every call reuses it, so the
 * listener receives that same object on success.
 */
package com.talrovan.fuelprice.frontend.control.ads.usecase

import android.app.Activity
import android.content.Context
import com.talrovan.fuelprice.frontend.control.ads.ConsentUpdateListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Asks UMP for fresh consent information and reports the result to the listener.
 */
class RequestConsentInfoUpdate(context: Context) {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    operator fun invoke(activity: Activity, listener: ConsentUpdateListener) {
        // Default request parameters are sent; the failure callback ignores the error it receives
        // and only calls onUpdateFailed.
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { listener.onUpdateSuccessful(consentInformation) },
            { listener.onUpdateFailed() }
        )
    }
}
