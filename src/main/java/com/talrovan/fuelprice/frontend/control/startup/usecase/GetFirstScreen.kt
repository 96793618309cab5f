package com.talrovan.fuelprice.frontend.control.startup.usecase

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.whatsnew.usecase.DisableWhatsNewScreen
import com.talrovan.fuelprice.frontend.control.whatsnew.usecase.ShouldShowWhatsNewScreen

/**
 * Checks different preconditions and decides which screen should be displayed first after the app starts
 */
class GetFirstScreen(
    private val preferencesRepository: PreferencesRepository,
    private val shouldShowWhatsNewScreen: ShouldShowWhatsNewScreen,
    private val disableWhatsNewScreen: DisableWhatsNewScreen
) {

    /**
     * The order of the branches sets the priority. Setup wins over SetupGDPR, which wins over
     * WhatsNew, and Main is used only when no check matches.
     */
    operator fun invoke(): FirstScreen = when {
        shouldShowSetup() -> {
            //On the first run also disable the whats new screen
            disableWhatsNewScreen()
            Setup
        }
        shouldShowSetupGDPR() -> {
            SetupGDPR
        }
        shouldShowWhatsNewScreen() -> {
            WhatsNew
        }
        else -> {
            Main
        }
    }

    private fun shouldShowSetup() = preferencesRepository.isFirstRun()

    /**
     * This is true only after the first run when no Crashlytics preference has been stored yet, so
     * it never overlaps with Setup.
     */
    private fun shouldShowSetupGDPR() =
        preferencesRepository.isFirstRun().not() && preferencesRepository.isCrashlyticsPreferenceSet()
            .not()
}
