/*
 * Builds a preference screen from R.xml.debug and wires keyed preferences to the DebugViewModel it
 * shares with the hosting activity. Results of those actions appear as snackbars or dialogs.
 * onViewCreated observes the view model's LiveData to fill the installation ID summary and show or
 * hide whole categories, tied to the view lifecycle. Each key passed to find must exist in the
 * XML, or the lookup throws.
 */
package com.talrovan.fuelprice.frontend.ui.internal.debug

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.talrovan.fuelprice.frontend.ui.R
import com.google.android.material.snackbar.Snackbar
import org.apache.commons.lang3.StringUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Debugging options.
 */
class DebugFragment : PreferenceFragmentCompat() {

  // region Member Variables.
  private val viewModel: DebugViewModel by activityViewModel()
  // endregion


  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.debug, rootKey)

    find("debugShowWidgetRefreshLog").setOnPreferenceClickListener {
      // A null, empty or whitespace-only log gives a snackbar instead of an empty dialog; the log
      // is read again below for the message.
      if (StringUtils.isBlank(viewModel.getWidgetRefreshLog())) {
        Snackbar.make(requireView(), "Log is empty", Snackbar.LENGTH_SHORT).show()
      } else {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Widget refresh logs")
            .setMessage(viewModel.getWidgetRefreshLog())
            .setPositiveButton(R.string.close, null)
            .create()
        dialog.show()

        // The message TextView exists only once the dialog is shown, so this styling must follow
        // show(); looked up earlier, it would be null and the !! would throw.
        val view: TextView = dialog.findViewById(android.R.id.message)!!
        view.textSize = 10F
        view.setTextIsSelectable(true)
        view.setTextColor(Color.parseColor("#ffffff"))
        view.setBackgroundColor(Color.parseColor("#000000"))
        view.setPadding(10, 25, 10, 25)
        // Small selectable white-on-black monospace text keeps long log lines readable and
        // copyable.
        view.typeface = Typeface.MONOSPACE
      }
      // Returning true marks the click as handled.
      true
    }
    find("debugClearWidgetRefreshLog").setOnPreferenceClickListener {
      // Clearing waits for confirmation; only the positive button calls the view model and shows
      // the snackbar.
      AlertDialog.Builder(requireContext())
          .setMessage("Clear logs?")
          .setNegativeButton(R.string.cancel, null)
          .setPositiveButton(R.string.yes) { _, _ ->
            run {
              viewModel.clearWidgetRefreshLog()
              Snackbar.make(requireView(), "Cleared widget refresh logs", Snackbar.LENGTH_SHORT)
                  .show()
            }
          }
          .create().show()
      true
    }

    find("debugAdsConsentShowPrivacyForm").setOnPreferenceClickListener {
      viewModel.onAdConsentClicked(requireActivity())
      true
    }

    find("debugTestCaseConsumptionGenerateEntries").setOnPreferenceClickListener {
      // The count here must match the snackbar text below.
      viewModel.addConsumptionEntries(5)
      Snackbar.make(requireView(), "Generated 5 consumption entries", Snackbar.LENGTH_SHORT)
          .show()
      true
    }
    find("debugTestCaseConsumptionRemoveAllEntries").setOnPreferenceClickListener {
      viewModel.removeAllConsumptionEntries()
      Snackbar.make(requireView(), "Removed all consumption entries", Snackbar.LENGTH_SHORT)
          .show()
      true
    }

    find("debugResetToggles").setOnPreferenceClickListener {
      viewModel.onResetTogglesClicked()
      true
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Preferences from onCreatePreferences already exist here, and observing with
    // viewLifecycleOwner drops these observers when the view is destroyed.
    viewModel.priceAlarmInstallationId.observe(viewLifecycleOwner) {
      find("debugPriceAlarmInstallationId").summary = it
    }
    viewModel.showWidgetCategory.observe(viewLifecycleOwner) {
      find("debugWidgetCategory").isVisible = it
    }
    viewModel.showAdsPrivacyCategory.observe(viewLifecycleOwner) {
      find("debugAdsPrivacyCategory").isVisible = it
    }
    viewModel.showTestCasesCategory.observe(viewLifecycleOwner) {
      find("debugTestCasesConsumptionCalculatorCategory").isVisible = it
    }
    viewModel.showMiscCategory.observe(viewLifecycleOwner) {
      find("debugMiscCategory").isVisible = it
    }
  }

  // region Helper Methods.
  private fun find(value: String): Preference {
    // The !! throws a NullPointerException when the key is absent from the loaded XML.
    return findPreference(value)!!
  }
  // endregion
}
