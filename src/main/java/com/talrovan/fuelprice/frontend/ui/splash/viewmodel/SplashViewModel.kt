/*
 * Decides during construction which screen the app opens with and signals that choice to
 * SplashActivity through one-shot events. The init block runs the startup tasks first, then asks
 * GetFirstScreen for a result and sends exactly one of the four navigation events.
 */
package com.talrovan.fuelprice.frontend.ui.splash.viewmodel

import androidx.lifecycle.ViewModel
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.frontend.control.startup.usecase.GetFirstScreen
import com.talrovan.fuelprice.frontend.control.startup.usecase.Main
import com.talrovan.fuelprice.frontend.control.startup.usecase.ScheduleAndRunStartupTasks
import com.talrovan.fuelprice.frontend.control.startup.usecase.Setup
import com.talrovan.fuelprice.frontend.control.startup.usecase.SetupGDPR
import com.talrovan.fuelprice.frontend.control.startup.usecase.WhatsNew

/**
 * Handles all actions and events required for the launch of the app.
 */
class SplashViewModel(
    getFirstScreen: GetFirstScreen,
    scheduleAndRunStartupTasks: ScheduleAndRunStartupTasks
) : ViewModel() {

    /**
     * The four navigation events are sent only from init, and each at most once per view model.
     */
    val navigateToSetup = SingleLiveEvent()
    val navigateToSetupGDPR = SingleLiveEvent()
    val navigateToWhatsNew = SingleLiveEvent()
    val navigateToMain = SingleLiveEvent()
    val addDebugMenuShortcut = SingleLiveEvent()

    init {

        // Startup tasks are scheduled and run before the first screen is chosen.
        scheduleAndRunStartupTasks()
        when (getFirstScreen()) {
            Setup -> navigateToSetup.send()
            SetupGDPR -> navigateToSetupGDPR.send()
            WhatsNew -> navigateToWhatsNew.send()
            Main -> navigateToMain.send()
        }
    }
}
