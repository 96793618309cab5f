package com.talrovan.fuelprice.frontend.ui.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentSettingsBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment

/**
 * Container for fragments within the settings section. This class handles
 * transitions within the Settings. The initial fragment is the
 * [SettingsFragment].
 */
class SettingsFragmentContainer : BaseFragment(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    /**
     * The callback handling if we currently have any back-pressable content.
     */
    private var onBackPressedCallback: OnBackPressedCallback? = null

    /**
     * Our View for this Fragment. It is assigned during the
     * [Fragment.onCreateView] method.
     */
    private lateinit var viewBinding: FragmentSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        viewBinding = FragmentSettingsBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        if (childFragmentManager.findFragmentById(R.id.preferences_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.preferences_container, SettingsFragment())
                .commit()
        }

        // Define system back press handler
        onBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Popping happens immediately before the update, so the count read next
                    // already excludes the entry just removed.
                    childFragmentManager.popBackStackImmediate()
                    if (childFragmentManager.backStackEntryCount == 0) {
                        viewBinding.toolbar.navigationIcon = null
                    }
                    updateOnBackPressedCallback()
                }
            }
        // Sets the initial state from the back stack, so at the root the callback starts
        // disabled and system back leaves Settings.
        updateOnBackPressedCallback()
        // Tying the callback to the view lifecycle removes it when the view is destroyed, so a
        // stale callback never pops an old fragment manager.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback!!,
        )
    }

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat,
        pref: Preference
    ): Boolean {
        val args = pref.extras
        // The class named by the preference's fragment attribute is required; a preference without
        // one throws here.
        val fragment =
            childFragmentManager.fragmentFactory.instantiate(
                requireActivity().classLoader,
                pref.fragment!!
            ).apply {
                arguments = args
                @Suppress("DEPRECATION")
                setTargetFragment(caller, 0)
            }
        // Replace the existing Fragment with the new Fragment
        childFragmentManager.beginTransaction()
            .replace(R.id.preferences_container, fragment)
            .addToBackStack(null)
            .commit()

        // The toolbar close icon is shown only while a nested settings screen is open and is
        // cleared again when that screen is popped.
        viewBinding.toolbar.setNavigationIcon(R.drawable.baseline_close_24)
        viewBinding.toolbar.setNavigationOnClickListener {
            childFragmentManager.popBackStackImmediate()
            viewBinding.toolbar.navigationIcon = null
            updateOnBackPressedCallback()
        }

        // Enabled directly because the back stack entry added above is not counted until the
        // commit runs.
        onBackPressedCallback?.isEnabled = true

        // Returning true tells the preference framework the navigation was handled here.
        return true
    }

    /**
     * This sets up the back press callback with the correct status for it
     * being the last Settings fragment shown or not
     */
    private fun updateOnBackPressedCallback() {
        // Enabled only while a nested screen sits on the back stack; at the root, back presses go
        // to the activity.
        onBackPressedCallback?.isEnabled = childFragmentManager.backStackEntryCount > 0
    }
}
