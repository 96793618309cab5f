package com.talrovan.fuelprice.frontend.control.whatsnew.usecase

import com.talrovan.fuelprice.domain.objects.preferences.Toggle
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

/**
 * Responsible for disabling the "What's new" screen.
 */
class DisableWhatsNewScreen(private val preferencesRepository: PreferencesRepository) {

    /**
     * Disable the "What's new" screen.
     */
    operator fun invoke() {
        // Stores an explicit false, so the screen stays hidden until ResetWhatsNewScreen removes
        // the stored value again.
        preferencesRepository.setToggle(Toggle.ENABLE_WHATS_NEW_6_4_1, false)
    }
}
