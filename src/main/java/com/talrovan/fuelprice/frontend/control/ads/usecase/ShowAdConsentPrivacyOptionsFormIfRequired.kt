package com.talrovan.fuelprice.frontend.control.ads.usecase

import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.google.android.ump.UserMessagingPlatform

/**
 * Shows the consent form only when UMP says consent is still required.
 */
class ShowAdConsentPrivacyOptionsFormIfRequired(
    trackException: TrackException,
    setAdConsentGiven: SetAdConsentGiven,
    setAdConsentRejected: SetAdConsentRejected,
    requestConsentInfoUpdate: RequestConsentInfoUpdate
) : UpdateAndCallUserMessagingPlatform(
    trackException,
    setAdConsentGiven,
    setAdConsentRejected,
    requestConsentInfoUpdate,
    { activity, listener -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener) }
)
