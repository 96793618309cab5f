/*
 * Backs the About screen with a fixed library list, a toast channel and a tap counter for the
 * version entry. Creating the view model tracks the screen event once. Version taps are counted up
 * to the threshold, which sets the shared DebugMenuVisibility flag and posts the debug string as a
 * toast. Once the flag is set, taps return at once without counting.
 */
package com.talrovan.fuelprice.frontend.ui.about.viewmodel

import androidx.lifecycle.ViewModel

import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.Library
import com.talrovan.fuelprice.domain.objects.License
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.debug.DebugMenuVisibility
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveData
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.ui.R

class AboutViewModel(
    trackEvent: TrackEvent
) : ViewModel() {

    companion object {
        private const val CLICKS_TO_SHOW_DEBUG_MENU = 7
    }

    /**
     * The open-source libraries the app is built with, shown below the version header.
     */
    val libraries = listOf(
        Library("Android Jetpack (AndroidX)", License.APACHE_2),
        Library("Material Components for Android", License.APACHE_2),
        Library("Kotlin Coroutines", License.APACHE_2),
        Library("Koin", License.APACHE_2),
        Library("MPAndroidChart", License.APACHE_2),
        Library("MaterialShowcaseView", License.APACHE_2),
        Library("Joda-Time", License.APACHE_2),
        Library("Jackson", License.APACHE_2),
        Library("Apache Commons Lang", License.APACHE_2),
    )

    val showToast = SingleLiveData<StringRes>()

    /**
     * Starts at zero for each instance, so taps made on an earlier About screen do not count here.
     */
    private var versionClicks = 0

    init {
        trackEvent(Event.SCREEN_ABOUT)
    }

    /**
     * Tapping the version often enough switches the hidden debug menu on; the settings read the
     * same flag.
     */
    fun onVersionClicked() {
        if (DebugMenuVisibility.isVisible) return

        versionClicks++
        if (versionClicks >= CLICKS_TO_SHOW_DEBUG_MENU) {
            DebugMenuVisibility.isVisible = true
            showToast.value = StringRes(R.string.settings_debug)
        }
    }
}
