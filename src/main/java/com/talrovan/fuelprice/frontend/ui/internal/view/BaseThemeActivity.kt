package com.talrovan.fuelprice.frontend.ui.internal.view

import android.os.Bundle
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ThemeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Applies the theme chosen in the settings when the screen is created and resumed.
 */
abstract class BaseThemeActivity : BaseActivity() {

    protected val themeViewModel: ThemeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the theme is in place before any view is inflated.
        themeViewModel.onCreate()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        themeViewModel.onResume()
    }

    /**
     * Entry point for screens that let the user switch the theme.
     */
    fun onThemeChangeRequested() {
        themeViewModel.onThemeChangeRequested()
    }
}
