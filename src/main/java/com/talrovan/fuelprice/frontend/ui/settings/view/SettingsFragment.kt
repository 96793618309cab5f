/*
 * Builds the settings screen from an XML preference resource, connects each preference to a
 * handler, and copies view-model state back into those preferences. onCreatePreferences inflates
 * the hierarchy first. onViewCreated then attaches the listeners and starts observing LiveData
 * tied to the view lifecycle, and onResume asks the view model to refresh. A change to a list
 * preference is turned into the index of the chosen entry value before it reaches the view model.
 * Clicks open internal activities, or open external intents that fall back to a Snackbar when no
 * app can handle them.
 */
package com.talrovan.fuelprice.frontend.ui.settings.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.about.view.AboutActivity
import com.talrovan.fuelprice.frontend.ui.consumption.view.ConsumptionDataExportActivity
import com.talrovan.fuelprice.frontend.ui.consumption.view.ConsumptionDataImportActivity
import com.talrovan.fuelprice.frontend.ui.internal.debug.DebugActivity
import com.talrovan.fuelprice.frontend.ui.pricealarm.view.PriceAlarmSettingsActivity
import com.talrovan.fuelprice.frontend.ui.settings.viewmodel.SettingsViewModel
import com.talrovan.fuelprice.frontend.ui.shop.view.ShopActivity
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import com.talrovan.fuelprice.frontend.ui.whatsnew.view.WhatsNewActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Displays the application settings.
 *
 * Handles user interactions for appearance, fuel types, price alarms,
 * external links like the FAQ and internal screens like the Debug Menu.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Scoped to the host activity rather than this fragment, so the instance outlives fragment
     * view recreation.
     */
    private val viewModel: SettingsViewModel by activityViewModel()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before any preference getter below, because findPreference returns null until
        // the hierarchy exists and the getters' !! would throw.
        setPreferencesFromResource(R.xml.settings, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before observers start. Observers set values through value or
        // isChecked, which does not invoke OnPreferenceChangeListener, so those updates are not
        // sent back to the view model.
        setupPreferences()
        observeViewModel()
    }

    private fun setupPreferences() {
        // findIndexOfValue maps the chosen entry value to its position, or to -1 if it is absent.
        // For entryValues [a, b, c], choosing b sends 1. Returning true lets the preference store
        // the new value.
        fuelType.setOnPreferenceChangeListener { _, newValue ->
            viewModel.onFuelTypeChanged(fuelType.findIndexOfValue(newValue.toString()))
            true
        }

        priceAlarm.setOnPreferenceClickListener {
            onPriceAlarmClicked()
            true
        }

        theme.setOnPreferenceChangeListener { _, newValue ->
            viewModel.onThemeChanged(theme.findIndexOfValue(newValue.toString()))
            (requireActivity() as MainActivity).onThemeChangeRequested()
            true
        }

        vibration.setOnPreferenceChangeListener { _, newValue ->
            viewModel.onVibrationChanged(newValue == true)
            true
        }

        // Visibility is fixed once per view creation from the device check below, and no observer
        // changes it later.
        language.isVisible = !isOnePlusRunningOxygenOS13()
        language.setOnPreferenceChangeListener { _, newValue ->
            viewModel.onLanguageChanged(language.findIndexOfValue(newValue.toString()))
            true
        }

        // Each click handler returns true to mark the click as handled.
        aboutThisApp.setOnPreferenceClickListener { onAboutThisAppClicked(); true }
        removeAds.setOnPreferenceClickListener { onRemoveAdsClicked(); true }
        faq.setOnPreferenceClickListener { onFaqClicked(); true }
        giveFeedback.setOnPreferenceClickListener { onFeedbackClicked(); true }
        debugMenu.setOnPreferenceClickListener { onDebugMenuClicked(); true }
        whatsNewInThisVersion.setOnPreferenceClickListener { onWhatsNewClicked(); true }
        spritpreiseWeb.setOnPreferenceClickListener { onSpritpreiseWebClicked(); true }
        consumptionDataExport.setOnPreferenceClickListener { onConsumptionDataExportClicked(); true }
        consumptionDataImport.setOnPreferenceClickListener { onConsumptionDataImportClicked(); true }
    }

    private fun observeViewModel() {
        // The view model emits string resource ids, which showFuelType resolves with getString.
        viewModel.fuelTypeTextRes.observe(viewLifecycleOwner) { showFuelType(it) }
        viewModel.priceAlarmTextRes.observe(viewLifecycleOwner) { 
            // priceAlarmTextRes carries a StringRes that must be resolved against a Context on
            // every emission.
            priceAlarm.summary = it.resolve(requireContext())
        }
        viewModel.themeTextRes.observe(viewLifecycleOwner) { showTheme(it) }
        viewModel.vibrationEnabled.observe(viewLifecycleOwner) { vibration.isChecked = it }
        viewModel.languageTextRes.observe(viewLifecycleOwner) { 
            language.setValue(it.resolve(requireContext())) 
        }
        viewModel.adTextRes.observe(viewLifecycleOwner) { showAdStatus(it) }
        // Only the debug and export entries have their visibility driven here; the import entry
        // keeps its XML visibility.
        viewModel.showDebugMenu.observe(viewLifecycleOwner) { debugMenu.isVisible = it }
        viewModel.showConsumptionExport.observe(viewLifecycleOwner) { consumptionDataExport.isVisible = it }
    }

    /**
     * Lowercasing makes the manufacturer match case-insensitive. The SDK check is an exact
     * equality, so API 33 matches while 32 and 34 return false.
     */
    private fun isOnePlusRunningOxygenOS13(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase()
        val version = Build.VERSION.SDK_INT
        return manufacturer.contains("oneplus") && version == Build.VERSION_CODES.TIRAMISU
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment returns to the foreground, including after any activity
        // launched below is closed.
        viewModel.onResume()
    }

    private fun onAboutThisAppClicked() {
        startActivity(Intent(requireContext(), AboutActivity::class.java))
    }

    private fun onPriceAlarmClicked() {
        startActivity(Intent(requireContext(), PriceAlarmSettingsActivity::class.java))
    }

    private fun showAdStatus(text: Int) {
        removeAds.summary = getString(text)
    }

    private fun showTheme(theme: Int) {
        this.theme.value = getString(theme)
    }

    private fun showFuelType(fuelType: Int) {
        this.fuelType.value = getString(fuelType)
    }

    private fun onWhatsNewClicked() {
        startActivity(Intent(requireContext(), WhatsNewActivity::class.java))
        // Finishing the host activity means pressing back from the launched screen does not return
        // to settings.
        requireActivity().finish()
    }

    private fun onFaqClicked() {
        try {
            val uri = Uri.parse(getString(R.string.settings_faq_url))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Snackbar.make(requireView(), R.string.intent_no_app_available, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun onFeedbackClicked() {
        // The view model is notified before the mail intent is built, whether or not a mail app
        // exists.
        viewModel.onFeedbackClicked()

        val appVersion = "6.5.14 (254)"
        val osVersion = Build.VERSION.SDK_INT.toString()
        // The parts are joined with hyphens; for manufacturer X, device y and model Z this gives
        // "X-y-Z".
        val deviceId = Build.MANUFACTURER + "-" + Build.DEVICE + "-" + Build.MODEL

        val subject = getString(R.string.settings_feedback_subject)
        // The format arguments fill the body's placeholders in this order: app version, SDK level,
        // device id.
        val body = getString(R.string.settings_feedback_body, appVersion, osVersion, deviceId)
        // Uri.encode percent-escapes the subject and body, so spaces, ampersands and newlines
        // cannot split the query. For example, "a b&c" becomes "a%20b%26c".
        val uriText = "mailto:feedback@developer.example?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}"

        try {
            val uri = Uri.parse(uriText)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Snackbar.make(requireView(), R.string.intent_no_app_available, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun onSpritpreiseWebClicked() {
        try {
            val uri = Uri.parse("https://pricesite.example")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Snackbar.make(requireView(), R.string.intent_no_app_available, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun onConsumptionDataExportClicked() {
        startActivity(Intent(requireContext(), ConsumptionDataExportActivity::class.java))
    }

    private fun onConsumptionDataImportClicked() {
        startActivity(Intent(requireContext(), ConsumptionDataImportActivity::class.java))
    }

    private fun onRemoveAdsClicked() {
        // Uses the activity as the Context, which launches the same activity that requireContext
        // would.
        startActivity(Intent(requireActivity(), ShopActivity::class.java))
    }

    private fun onDebugMenuClicked() {
        startActivity(Intent(requireContext(), DebugActivity::class.java))
    }

    /**
     * Each getter looks the preference up again on every access instead of caching it. It throws
     * NullPointerException if the key is missing from R.xml.settings or if it is read before
     * onCreatePreferences.
     */
    private val fuelType: ListPreference
        get() = findPreference("settingsFuelType")!!
    private val priceAlarm: Preference
        get() = findPreference("settingsPriceAlarms")!!
    private val theme: ListPreference
        get() = findPreference("settingsAppearance")!!
    private val vibration: SwitchPreference
        get() = findPreference("settingsVibration")!!
    private val language: ListPreference
        get() = findPreference("settingsLanguage")!!
    private val removeAds: Preference
        get() = findPreference("settingsRemoveAds")!!
    private val aboutThisApp: Preference
        get() = findPreference("settingsAboutThisApp")!!
    private val faq: Preference
        get() = findPreference("settingsFAQ")!!
    private val giveFeedback: Preference
        get() = findPreference("settingsGiveFeedback")!!
    private val whatsNewInThisVersion: Preference
        get() = findPreference("settingsWhatsNewInThisVersion")!!
    private val spritpreiseWeb: Preference
        get() = findPreference("settingsSpritpreiseWeb")!!
    private val debugMenu: Preference
        get() = findPreference("settingsDebugMenu")!!
    private val consumptionDataExport: Preference
        get() = findPreference("settingsConsumptionDataExport")!!
    private val consumptionDataImport: Preference
        get() = findPreference("settingsConsumptionDataImport")!!
}
