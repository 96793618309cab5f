/*
 * Stores first-run setup results in PreferencesService: the chosen fuel type, and the end of
 * setup.
 */
package com.talrovan.fuelprice.frontend.control.repositories.setup

import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.control.services.PreferencesService

class SetupRepository(private val preferencesService: PreferencesService) {
    fun setFuelType(fuelType: FuelType) {
        preferencesService.fuelType = fuelType
    }

    fun finishSetup() {
        // Once false, SplashRepository.shouldShowSetup returns false on later launches.
        preferencesService.setFirstRun(false)
    }
}
