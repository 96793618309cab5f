/*
 * Saves the selected fuel type. On the button click it marks the first run as done, starts the car
 * animation, and one second later signals navigation to the main screen.
 */
package com.talrovan.fuelprice.frontend.ui.setup.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class SetupViewModel(
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    val showCarAccelerationAnimation = SingleLiveEvent()

    val navigateToMain = SingleLiveEvent()

    fun setFuelType(fuelType: FuelType) {
        preferencesRepository.setFuelType(fuelType)
    }

    fun buttonClicked() {
        preferencesRepository.setFirstRun(false)
        showCarAccelerationAnimation.send()
        // Posted to the main looper, so navigateToMain fires on the UI thread 1000 ms after the
        // animation event. The first-run flag has already been written by then.
        Handler(Looper.getMainLooper()).postDelayed({
            navigateToMain.send()
        }, 1000)
    }

}
