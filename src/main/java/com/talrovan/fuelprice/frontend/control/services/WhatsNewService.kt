/*
 * Shows the what's-new screen only once. The first check while the toggle is active returns true
 * and switches the toggle off, so later checks return false. reset() removes the stored toggle,
 * which lets its default decide again.
 */
package com.talrovan.fuelprice.frontend.control.services

import com.talrovan.fuelprice.domain.objects.preferences.Toggle

class WhatsNewService(private val preferencesService: PreferencesService) {

    fun shouldShowWhatsNewScreen(): Boolean {
        if (isWhatsNewScreenDisabled) {
            return false
        }

        disableWhatsNewScreen()
        return true
    }

    fun disableWhatsNewScreen() {
        preferencesService.setToggle(Toggle.ENABLE_WHATS_NEW_5_3_X, false)
    }

    fun reset() {
        preferencesService.removeToggle(Toggle.ENABLE_WHATS_NEW_5_3_X)
    }

    private val isWhatsNewScreenDisabled: Boolean
        get() = !preferencesService.isToggleActive(Toggle.ENABLE_WHATS_NEW_5_3_X)
}
