/*
 * Asks the preferences repository to reset the counter that ShouldShowAppRatingDialog increments,
 * using the same shared key.
 */
package com.talrovan.fuelprice.frontend.control.rating.usecase

import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

class ResetAppRatingCounter(private val preferencesRepository: PreferencesRepository) {

    operator fun invoke() {
        preferencesRepository.resetCounterValue(ShouldShowAppRatingDialog.COUNTER_NAME)
    }
}
