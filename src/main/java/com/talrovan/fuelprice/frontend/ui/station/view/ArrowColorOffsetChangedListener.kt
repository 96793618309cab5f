/*
 * Reacts to scrolling of an AppBarLayout by switching the back arrow tint and reporting the
 * toolbar state to the detail activity's view model. Each offset callback picks a branch from the
 * offset alone, so the view model hears collapsed or expanded on every scroll step, not only on
 * transitions.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff

import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat

import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.station.view.detail.GasStationDetailActivity
import com.google.android.material.appbar.AppBarLayout

class ArrowColorOffsetChangedListener(
    private val activity: GasStationDetailActivity,
    private val supportActionBar: ActionBar
) : AppBarLayout.OnOffsetChangedListener {
    @SuppressLint("PrivateResource")
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val iconDrawable = ContextCompat.getDrawable(activity, R.drawable.arrow_back_24)

        when {
            // An offset below -500 counts as collapsed: -600 takes this branch, while -500 or -200
            // fall to the expanded one.
            verticalOffset < -500 -> {
                activity.viewModel.onToolbarCollapsed()

                iconDrawable!!.setColorFilter(
                    ThemeUtils.getAttrValue(activity, R.attr.colorOnPrimary),
                    PorterDuff.Mode.MULTIPLY
                )
                supportActionBar.setHomeAsUpIndicator(iconDrawable)
            }
            else -> {
                activity.viewModel.onToolbarExpanded()

                iconDrawable!!.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY)
                supportActionBar.setHomeAsUpIndicator(iconDrawable)
            }
        }
    }
}
