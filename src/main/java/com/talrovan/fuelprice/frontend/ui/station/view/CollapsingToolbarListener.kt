/*
 * Forwards each app bar offset change to the detail activity's view model, reporting the toolbar
 * as collapsed past the threshold and expanded otherwise.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import com.talrovan.fuelprice.frontend.ui.station.view.detail.GasStationDetailActivity
import com.google.android.material.appbar.AppBarLayout

class CollapsingToolbarListener(private val activity: GasStationDetailActivity) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Runs on every offset change, so the view model can get the same collapsed or expanded call
     * many times in a row.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        when {
            // scrolled further than 410 px up: treat the toolbar as collapsed
            offset < -410 -> activity.viewModel.onToolbarCollapsed()
            else -> activity.viewModel.onToolbarExpanded()
        }
    }
}
