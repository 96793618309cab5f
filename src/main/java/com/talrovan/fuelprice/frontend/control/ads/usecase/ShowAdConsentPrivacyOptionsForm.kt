package com.talrovan.fuelprice.frontend.control.ads.usecase

import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.google.android.ump.UserMessagingPlatform

/**
 * Always shows the privacy options form, so the user can change a given consent.
 */
class ShowAdConsentPrivacyOptionsForm(
    trackException: TrackException,
    setAdConsentGiven: SetAdConsentGiven,
    setAdConsentRejected: SetAdConsentRejected,
    requestConsentInfoUpdate: RequestConsentInfoUpdate
) : UpdateAndCallUserMessagingPlatform(
    trackException,
    setAdConsentGiven,
    setAdConsentRejected,
    requestConsentInfoUpdate,
    { activity, listener -> UserMessagingPlatform.showPrivacyOptionsForm(activity, listener) }
)
