/*
 * Shows the data protection preference screen loaded from XML and wires it to the activity-scoped
 * view model. Live data drives the crash reporting switch and a modal loading dialog, while switch
 * changes and clicks go back to the view model or open the privacy policy link. The preference
 * getters must only be used after onCreatePreferences has loaded the hierarchy.
 */
package com.talrovan.fuelprice.frontend.ui.settings.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.settings.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The Data Protection settings screen.
 */
class SettingsDataProtectionFragment : PreferenceFragmentCompat() {

    /** Activity-scoped settings view model instance */
    private val viewModel: SettingsViewModel by activityViewModel()

    /** The currently showing dialog, if any */
    private var progressDialog: AlertDialog? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_data_protection, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.crashlyticsEnabled.observe(viewLifecycleOwner) {
            crashlytics.isChecked = it
        }
        viewModel.showLoadingDialog.observe(viewLifecycleOwner) {
            // Creating the dialog only when none exists stops repeated true emissions from
            // stacking dialogs; false dismisses and clears it so a later true builds a fresh one.
            if (it && progressDialog == null) {
                progressDialog = AlertDialog.Builder(requireContext())
                    .setView(R.layout.dialog_loading)
                    .setCancelable(false)
                    .create()
                progressDialog!!.show()
            } else if (!it) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        }

        // Comparing with true turns any value other than Boolean true into false.
        crashlytics.setOnPreferenceChangeListener { _, newValue ->
            viewModel.onCrashlyticsChanged(newValue == true)
            // Returning true lets the switch store and show the new value.
            true
        }
        dataProtectionTermsLink.setOnPreferenceClickListener {
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.settings_privacy_policy_description))
                )
                startActivity(intent)
            } catch (_: ActivityNotFoundException) {}
            true
        }
        adsConsentGiven.setOnPreferenceClickListener {
            viewModel.onAdsConsentStatusClicked(requireActivity())
            true
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResume()
    }

    /**
     * Each getter looks the preference up again on every access and throws if its key is absent
     * from the XML.
     */
    private val dataProtectionTermsLink: Preference
        get() = findPreference("settingsDataProtectionTerms")!!
    private val crashlytics: SwitchPreference
        get() = findPreference("settingsCrashlytics")!!
    private val adsConsentGiven
        get() = findPreference<Preference>("adsConsentGiven")!!
}
