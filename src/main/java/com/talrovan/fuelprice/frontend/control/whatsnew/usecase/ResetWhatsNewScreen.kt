package com.talrovan.fuelprice.frontend.control.whatsnew.usecase

import com.talrovan.fuelprice.domain.objects.preferences.Toggle
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

/**
 * Responsible for resetting the "What's new" screen to be shown again.
 */
class ResetWhatsNewScreen(private val preferencesRepository: PreferencesRepository) {

    /**
     * Reset the "What's new" screen to be shown again.
     */
    operator fun invoke() {
        // Removes the stored value instead of writing true, so isToggleActive falls back to
        // whatever default the repository gives this toggle.
        preferencesRepository.removeToggle(Toggle.ENABLE_WHATS_NEW_6_4_1)
    }

}
