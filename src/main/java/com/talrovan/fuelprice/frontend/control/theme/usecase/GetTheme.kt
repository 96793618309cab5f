/*
 * Resolves the stored theme preference into a concrete theme for display. SYSTEM follows the
 * device night mode read from resources, DAYLIGHT asks IsSunUp about the current moment, and any
 * other stored value is returned unchanged. Each call reads the preference again, so a changed
 * setting takes effect on the next call.
 */
package com.talrovan.fuelprice.frontend.control.theme.usecase

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

import com.talrovan.fuelprice.domain.objects.Theme
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

import java.util.Date

class GetTheme(
    private val preferencesRepository: PreferencesRepository,
    private val isSunUp: IsSunUp,
    private val resources: Resources
) {
    operator fun invoke(): Theme {
        val theme = preferencesRepository.getTheme()
        return when {
            theme == Theme.SYSTEM -> {
                if (isSystemInDarkMode()) {
                    Theme.DARK
                } else {
                    Theme.LIGHT
                }
            }
            theme == Theme.DAYLIGHT -> {
                // A fresh Date is used on every call, so the result can flip within one session as
                // the sun rises or sets.
                if (isSunUp(Date())) {
                    Theme.LIGHT
                } else {
                    Theme.DARK
                }
            }
            else -> theme
        }
    }

    /**
     * Masks the night bits out of uiMode and compares them with UI_MODE_NIGHT_YES; below Android P
     * this returns false, so SYSTEM always resolves to LIGHT there.
     */
    private fun isSystemInDarkMode(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } else {
            // Older versions are always treated as light mode
            false
        }
    }
}
