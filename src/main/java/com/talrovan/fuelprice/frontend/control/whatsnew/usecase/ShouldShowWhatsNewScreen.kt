package com.talrovan.fuelprice.frontend.control.whatsnew.usecase

import com.talrovan.fuelprice.domain.objects.preferences.Toggle
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

/**
 * Responsible for determining whether the "What's new" screen should be shown or not.
 */
class ShouldShowWhatsNewScreen(private val preferencesRepository: PreferencesRepository) {

    /**
     * Returns `true` if the "What's new" screen should be shown, `false` otherwise.
     */
    operator fun invoke() = !isWhatsNewScreenDisabled

    /**
     * Negation of the toggle: an active ENABLE_WHATS_NEW_6_4_1 means the screen is shown, since
     * invoke negates this again.
     */
    private val isWhatsNewScreenDisabled: Boolean
        get() = !preferencesRepository.isToggleActive(Toggle.ENABLE_WHATS_NEW_6_4_1)

}
