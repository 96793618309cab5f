/*
 * Turns the stored theme preference into a concrete theme. SYSTEM follows the device night mode,
 * DAYLIGHT follows SunriseService at the current time, and any other stored value is returned
 * unchanged.
 */
package com.talrovan.fuelprice.frontend.control.services

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import com.talrovan.fuelprice.domain.objects.Theme
import java.util.Date

class ThemeService(private val preferencesService: PreferencesService, private val sunriseService: SunriseService, private val resources: Resources) {

    val theme: Theme
        get() {
            var theme = preferencesService.theme

            if (theme == Theme.SYSTEM)
                theme = if (isSystemInDarkMode) Theme.DARK else Theme.LIGHT
            else if (theme == Theme.DAYLIGHT)
                theme = if (sunriseService.isSunUp(Date())) Theme.LIGHT else Theme.DARK

            return theme
        }

    private val isSystemInDarkMode: Boolean
        get() {
            // Below Android 9 (API 28) this reports false, so SYSTEM resolves to LIGHT there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
            // Isolates the night bits of uiMode and compares them with the night-yes flag.
            return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }

}
