/*
 * Mirrors stored settings into LiveData for the settings screen and writes the user's choices
 * back. Each change handler stores its choice through PreferencesRepository or the AppCompat
 * locale API, then calls updateCurrentValues, which re-reads every value; it also runs at
 * construction and in onResume. Dialog choices arrive as list indices, and the get...Index methods
 * return the same order so a dialog can preselect the current entry. The ad consent flow shows a
 * loading flag while the privacy options form is pending and retries every 2000 ms while the form
 * reports it is still loading.
 */
package com.talrovan.fuelprice.frontend.ui.settings.viewmodel

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.Theme
import com.talrovan.fuelprice.domain.objects.debug.DebugMenuVisibility
import com.talrovan.fuelprice.domain.objects.log.logDebugVariantOnly
import com.talrovan.fuelprice.domain.objects.preferences.Toggle
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.control.ads.PrivacyFormListener
import com.talrovan.fuelprice.frontend.control.ads.usecase.ShowAdConsentPrivacyOptionsForm
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.InitializeTracking
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.ui.R
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ViewModel for the settings screen
 */
class SettingsViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val initializeTracking: InitializeTracking,
    private val trackEvent: TrackEvent,
    private val consumptionDatabase: ConsumptionDatabase,
    private val showAdConsentPrivacyOptionsForm: ShowAdConsentPrivacyOptionsForm
) : ViewModel() {

    /**
     * Holds a string resource id for the label, not the fuel type itself.
     */
    val fuelTypeTextRes = MutableLiveData<Int>()

    val priceAlarmTextRes = MutableLiveData<StringRes>()

    val themeTextRes = MutableLiveData<Int>()

    val vibrationEnabled = MutableLiveData<Boolean>()

    val languageTextRes = MutableLiveData<StringRes>()

    val crashlyticsEnabled = MutableLiveData<Boolean>()

    val adTextRes = MutableLiveData<Int>()

    val showDebugMenu = MutableLiveData<Boolean>(false)

    val showConsumptionExport = MutableLiveData<Boolean>()

    /**
     * True only from onAdsConsentStatusClicked until one of its listener callbacks reports a
     * result.
     */
    val showLoadingDialog = MutableLiveData<Boolean>(false)

    init {
        updateCurrentValues()
    }

    /**
     * Every value is read synchronously except showConsumptionExport, which is set later from a
     * coroutine after counting database rows, so observers can see it arrive after the rest.
     */
    private fun updateCurrentValues() {
        fuelTypeTextRes.value = getFuelTypeText()

        priceAlarmTextRes.value = if (preferencesRepository.isPriceAlarmEnabled()) {
            StringRes(R.string.settings_price_alarms_title_on)
        } else {
            StringRes(R.string.settings_price_alarms_title_off)
        }

        themeTextRes.value = getThemeText()

        vibrationEnabled.value = preferencesRepository.isToggleActive(Toggle.ENABLE_HAPTIC_FEEDBACK)

        languageTextRes.value = getCurrentLanguage()

        crashlyticsEnabled.value = preferencesRepository.isCrashlyticsEnabled()

        adTextRes.value = if (preferencesRepository.areAdsDisabled()) {
            R.string.settings_ads_removed
        } else {
            R.string.settings_remove_ads_text
        }

        showDebugMenu.value = DebugMenuVisibility.isVisible

        // Launched in viewModelScope, so the assignment runs on the main dispatcher and is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            showConsumptionExport.value = consumptionDatabase.count() > 0
        }
    }

    /**
     * Index 0 selects E5 and 1 selects E10; every other value, including negatives, selects
     * DIESEL, matching the order returned by getCurrentFuelTypeIndex.
     */
    fun onFuelTypeChanged(which: Int) {
        val fuelType = when (which) {
            0 -> FuelType.PETROL_E5
            1 -> FuelType.PETROL_E10
            else -> FuelType.DIESEL
        }
        preferencesRepository.setFuelType(fuelType)
        updateCurrentValues()
    }

    /**
     * Each branch tracks its own event before the theme is stored; index 3, or any other unmatched
     * value, selects DAYLIGHT.
     */
    fun onThemeChanged(which: Int) {
        val theme = when (which) {
            0 -> Theme.LIGHT.also { trackEvent(Event.ACTION_SETTINGS_THEME_LIGHT) }
            1 -> Theme.DARK.also { trackEvent(Event.ACTION_SETTINGS_THEME_DARK) }
            2 -> Theme.SYSTEM.also { trackEvent(Event.ACTION_SETTINGS_THEME_SYSTEM) }
            else -> Theme.DAYLIGHT.also { trackEvent(Event.ACTION_SETTINGS_THEME_DAYLIGHT) }
        }
        preferencesRepository.setTheme(theme)
        updateCurrentValues()
    }

    /**
     * Updates the LiveData directly instead of calling updateCurrentValues, since only this one
     * value changes.
     */
    fun onVibrationChanged(enabled: Boolean) {
        vibrationEnabled.value = enabled
        preferencesRepository.setToggle(Toggle.ENABLE_HAPTIC_FEEDBACK, enabled)
    }

    /**
     * Index 0 passes an empty locale list, which makes AppCompat follow the system language; 1
     * selects German, and any other index selects English.
     */
    fun onLanguageChanged(which: Int) {
        val localeList = when (which) {
            0 -> LocaleListCompat.getEmptyLocaleList()
            1 -> LocaleListCompat.create(Locale.forLanguageTag("de"))
            else -> LocaleListCompat.create(Locale.forLanguageTag("en"))
        }
        AppCompatDelegate.setApplicationLocales(localeList)
        updateCurrentValues()
    }

    /**
     * Any theme other than LIGHT, DARK or SYSTEM falls back to the daylight label.
     */
    private fun getThemeText(): Int {
        return when (preferencesRepository.getTheme()) {
            Theme.LIGHT -> R.string.settings_appearance_theme_light
            Theme.DARK -> R.string.settings_appearance_theme_dark
            Theme.SYSTEM -> R.string.settings_appearance_theme_system
            else -> R.string.settings_appearance_theme_daylight
        }
    }

    private fun getFuelTypeText(): Int {
        return when (preferencesRepository.getFuelType()) {
            FuelType.PETROL_E5 -> R.string.petrol_e5
            FuelType.PETROL_E10 -> R.string.petrol_e10
            else -> R.string.diesel
        }
    }

    /**
     * Inverse of onFuelTypeChanged: for example, PETROL_E10 returns 1, and passing 1 back to
     * onFuelTypeChanged selects PETROL_E10 again.
     */
    fun getCurrentFuelTypeIndex(): Int {
        return when (preferencesRepository.getFuelType()) {
            FuelType.PETROL_E5 -> 0
            FuelType.PETROL_E10 -> 1
            else -> 2
        }
    }

    /**
     * Follows the same index order as onThemeChanged, with 3 standing for every other theme.
     */
    fun getCurrentThemeIndex(): Int {
        return when (preferencesRepository.getTheme()) {
            Theme.LIGHT -> 0
            Theme.DARK -> 1
            Theme.SYSTEM -> 2
            else -> 3
        }
    }

    /**
     * Only the first application locale is checked; an empty list gives null here and so the
     * system-language label.
     */
    private fun getCurrentLanguage(): StringRes {
        return when (AppCompatDelegate.getApplicationLocales()[0]?.language) {
            "de" -> StringRes(R.string.settings_language_de)
            "en" -> StringRes(R.string.settings_language_en)
            else -> StringRes(R.string.settings_language_system)
        }
    }

    fun onResume() {
        updateCurrentValues()
    }

    fun onFeedbackClicked() {
        trackEvent(Event.ACTION_NAVIGATION_TO_EMAIL)
    }

    /**
     * The new flag is stored before initializeTracking runs, so tracking is set up again after the
     * value is persisted.
     */
    fun onCrashlyticsChanged(enabled: Boolean) {
        preferencesRepository.setCrashlyticsEnabled(enabled)
        initializeTracking()
    }

    /**
     * Both final outcomes hide the loading flag and refresh all values, so adTextRes reflects any
     * change the form made.
     */
    fun onAdsConsentStatusClicked(activity: Activity) {
        showLoadingDialog.value = true
        showAdConsentPrivacyOptionsForm(activity, object : PrivacyFormListener {
            override fun onAdsCanBeShown() {
                showLoadingDialog.value = false
                updateCurrentValues()
            }

            override fun onAdsRejected() {
                showLoadingDialog.value = false
                updateCurrentValues()
            }

            override fun onFormLoading() {
                // Form not ready yet: wait and try to show it again
                viewModelScope.launch {
                    // Each retry calls onAdsConsentStatusClicked again, which sets the loading
                    // flag and reopens the form; this repeats every 2000 ms until the listener
                    // reports another outcome or the scope is cancelled.
                    delay(2000)
                    logDebugVariantOnly("Privacy options form loading. Retrying ..")
                    onAdsConsentStatusClicked(activity)
                }
            }
        })
    }
}
