package com.talrovan.fuelprice.frontend.ui.internal.view

import android.os.Bundle
import android.view.View
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.AdViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Loads the banner ad of the screen's layout (id adView) once consent allows ads, and hides it
 * while ads are disabled.
 */
abstract class BaseAdActivity : BaseThemeActivity() {

    private val adViewModel: AdViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adViewModel.loadAd.observe(this) {
            // The layout may have no view with id adView, so both observers use a safe call and
            // then do nothing.
            findViewById<AdView>(R.id.adView)?.loadAd(AdRequest.Builder().build())
        }
        adViewModel.hideAdView.observe(this) {
            findViewById<AdView>(R.id.adView)?.visibility = View.GONE
        }

        // Called after both observers are attached, so anything the view model emits here reaches
        // them.
        adViewModel.onCreate(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume, so the theme of BaseThemeActivity is checked first.
        adViewModel.onResume()
    }
}
