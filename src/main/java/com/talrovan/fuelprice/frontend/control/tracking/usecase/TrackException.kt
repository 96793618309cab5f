/*
 * Sends a throwable either to standard error or, when the crash reporting preference is on, to
 * Crashlytics.
 */
package com.talrovan.fuelprice.frontend.control.tracking.usecase

import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TrackException(
    private val preferencesRepository: PreferencesRepository,
    private val firebaseCrashlytics: FirebaseCrashlytics
) {
    operator fun invoke(exception: Throwable) {
        // AdapterException instances, like debug builds, are only printed locally and are never
        // sent to Crashlytics.
        if (isDebugBuild() || exception is AdapterException) {
            System.err.println("NOT REPORTING EXCEPTION")
            exception.printStackTrace()
        } else {
            // With the preference off, other exceptions are dropped without any output.
            if (preferencesRepository.isCrashlyticsEnabled()) {
                firebaseCrashlytics.recordException(exception)
            }
        }
    }

    /**
     * Returns the constant false, so only the exception type selects the local branch.
     */
    fun isDebugBuild() = false
}
