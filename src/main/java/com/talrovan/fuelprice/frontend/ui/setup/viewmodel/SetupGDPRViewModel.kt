/*
 * Stores the crash-reporting choice and runs tracking initialization again so the new setting is
 * applied. It then sends one of two events, chosen by the mode the activity passed to onCreate.
 */
package com.talrovan.fuelprice.frontend.ui.setup.viewmodel

import androidx.lifecycle.ViewModel
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.InitializeTracking
import com.talrovan.fuelprice.frontend.ui.setup.view.SetupGDPRActivity

class SetupGDPRViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val initializeTracking: InitializeTracking
) : ViewModel() {

    val finishAndNavigateToMain = SingleLiveEvent()

    val finishActivity = SingleLiveEvent()

    /**
     * Stays STANDALONE until onCreate replaces it, so a click handled before onCreate would lead
     * to MainActivity.
     */
    var mode: SetupGDPRActivity.Companion.Mode = SetupGDPRActivity.Companion.Mode.STANDALONE

    fun onCreate(mode: SetupGDPRActivity.Companion.Mode) {
        this.mode = mode
        // Initializes tracking with whatever setting is already stored, before the user has
        // chosen.
        initializeTracking()
    }

    fun onSkipClicked() {
        preferencesRepository.setCrashlyticsEnabled(false)
        initializeTracking()
        finish()
    }

    fun onActivateClicked() {
        preferencesRepository.setCrashlyticsEnabled(true)
        initializeTracking()
        finish()
    }

    /**
     * STANDALONE sends finishAndNavigateToMain. NORMAL sends finishActivity, which closes this
     * screen and returns to the screen that started it.
     */
    private fun finish() {
        if (mode == SetupGDPRActivity.Companion.Mode.STANDALONE) {
            finishAndNavigateToMain.send()
        } else {
            finishActivity.send()
        }
    }

}
