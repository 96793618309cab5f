/*
 * Gives the consent setup step a small facade: it starts the tracking service and reads and writes
 * the stored tracking flag through PreferencesService, keeping no state of its own.
 */
package com.talrovan.fuelprice.frontend.control.repositories.setup

import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.TrackingService

class SetupGDPRRepository(
    private val preferencesService: PreferencesService,
    private val trackingService: TrackingService
) {
    fun initialize() {
        trackingService.initialize()
    }

    fun isTrackingEnabled(): Boolean =
        preferencesService.isTrackingEnabled

    fun setTrackingEnabled(enabled: Boolean) {
        preferencesService.setTrackingEnabled(enabled)
    }
}
