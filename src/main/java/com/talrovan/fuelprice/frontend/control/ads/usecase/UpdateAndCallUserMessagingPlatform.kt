/*
 * Asks for fresh consent information, then runs the injected messaging platform call and turns the
 * result into a callback on the given PrivacyFormListener. Control passes from
 * RequestConsentInfoUpdate, through userMessagingPlatformCall, to the form-dismissed handler. That
 * handler tells a form error, allowed ads and refused ads apart. Allowed and refused outcomes are
 * stored through SetAdConsentGiven or SetAdConsentRejected before the listener hears of them.
 */
package com.talrovan.fuelprice.frontend.control.ads.usecase

import android.app.Activity
import com.talrovan.fuelprice.frontend.control.ads.AdConsentException
import com.talrovan.fuelprice.frontend.control.ads.ConsentUpdateListener
import com.talrovan.fuelprice.frontend.control.ads.PrivacyFormListener
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

abstract class UpdateAndCallUserMessagingPlatform(
    private val trackException: TrackException,
    private val setAdConsentGiven: SetAdConsentGiven,
    private val setAdConsentRejected: SetAdConsentRejected,
    private val requestConsentInfoUpdate: RequestConsentInfoUpdate,
    private val userMessagingPlatformCall: (
        activity: Activity,
        onConsentFormDismissedListener: OnConsentFormDismissedListener
    ) -> Unit
) {

    operator fun invoke(activity: Activity, listener: PrivacyFormListener) {
        requestConsentInfoUpdate.invoke(activity, object : ConsentUpdateListener {

            override fun onUpdateSuccessful(info: ConsentInformation) {
                userMessagingPlatformCall.invoke(activity, object : OnConsentFormDismissedListener {

                    override fun onConsentFormDismissed(loadAndShowError: FormError?) {
                        if (loadAndShowError != null) {
                            // Error code 3: the form is still being loaded
                            if (loadAndShowError.errorCode == 3) {
                                listener.onFormLoading()
                            } else {
                                trackException.invoke(
                                    AdConsentException(
                                        "Error ${loadAndShowError.errorCode}: ${loadAndShowError.message}"
                                    )
                                )
                            }
                        } else if (info.canRequestAds()) {
                            setAdConsentGiven.invoke()
                            listener.onAdsCanBeShown()
                        } else {
                            setAdConsentRejected.invoke()
                            listener.onAdsRejected()
                        }
                    }
                })
            }

            // A failed update skips the form and reports rejection, but unlike the branch above it
            // does not store a rejected consent.
            override fun onUpdateFailed() {
                listener.onAdsRejected()
            }
        })
    }
}
