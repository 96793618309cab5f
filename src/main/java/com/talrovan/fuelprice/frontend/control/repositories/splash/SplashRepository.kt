/*
 * Picks the screen a launch opens and runs startup work off the main thread. getFirstScreen checks
 * in order: first run, then a missing tracking preference, then the what's-new check, falling back
 * to Main. scheduleStartupTasks initializes tracking, refreshes remote config and schedules
 * startup tasks, in that order, on the IO dispatcher.
 */
package com.talrovan.fuelprice.frontend.control.repositories.splash

import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.RemoteConfigService
import com.talrovan.fuelprice.frontend.control.services.StartupService
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.WhatsNewService
import com.talrovan.fuelprice.frontend.control.startup.usecase.Main
import com.talrovan.fuelprice.frontend.control.startup.usecase.Setup
import com.talrovan.fuelprice.frontend.control.startup.usecase.SetupGDPR
import com.talrovan.fuelprice.frontend.control.startup.usecase.WhatsNew

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashRepository(
    private val preferencesService: PreferencesService,
    private val startupService: StartupService,
    private val remoteConfigService: RemoteConfigService,
    private val whatsNewService: WhatsNewService,
    private val trackingService: TrackingService
) {
    /**
     * Setup wins on first run and also calls disableWhatsNewScreen; SetupGDPR needs first run done
     * and no tracking preference set.
     */
    fun getFirstScreen() = when {
        shouldShowSetup() -> {
            whatsNewService.disableWhatsNewScreen()
            Setup
        }
        shouldShowSetupGDPR() -> SetupGDPR
        whatsNewService.shouldShowWhatsNewScreen() -> WhatsNew
        else -> Main
    }

    suspend fun scheduleStartupTasks() = withContext(Dispatchers.IO) {
        trackingService.initialize()
        remoteConfigService.refresh()
        startupService.scheduleStartupTasks()
    }

    private fun shouldShowSetup() = preferencesService.isFirstRun

    private fun shouldShowSetupGDPR() =
        !preferencesService.isFirstRun && !preferencesService.isTrackingPreferenceSet
}
