/*
 * Records that the user gave ad consent: the GIVEN status is stored in preferences first, then
 * EVENT_AD_CONSENT_GIVEN is sent to tracking.
 */
package com.talrovan.fuelprice.frontend.control.ads.usecase

import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.ads.AdConsentStatus
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent

class SetAdConsentGiven(
    private val preferencesRepository: PreferencesRepository,
    private val trackEvent: TrackEvent
) {
    operator fun invoke() {
        preferencesRepository.setAdConsentStatus(AdConsentStatus.GIVEN)
        trackEvent(Event.EVENT_AD_CONSENT_GIVEN)
    }
}
