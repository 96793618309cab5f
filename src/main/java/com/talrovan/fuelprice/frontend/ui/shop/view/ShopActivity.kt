/*
 * Turns ShopViewModel's ViewState into a fragment in fragmentFrameShop, replacing the one shown on
 * each change, and leaves for the purchase done or pending screen when the view model reports
 * either.
 */
package com.talrovan.fuelprice.frontend.ui.shop.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityShopBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.internal.view.LoadingFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.MessageFragment
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.ShopViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the shop: a loading or message screen while the product is fetched, then ShopFragment.
 */
class ShopActivity : BaseThemeActivity() {
    private val viewModel: ShopViewModel by viewModel()

    private lateinit var viewBinding: ActivityShopBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        viewBinding = ActivityShopBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        viewModel.viewStateLiveData.observe(this) { setViewState(it) }

        // finish removes the shop from the back stack, so Back from the done or pending screen
        // skips it.
        viewModel.eventPurchaseDone.observe(this) {
            startActivity(Intent(this, ShopPurchaseDoneActivity::class.java))
            finish()
        }

        viewModel.eventPurchasePending.observe(this) {
            startActivity(Intent(this, ShopPurchasePendingActivity::class.java))
            finish()
        }

        // Runs on every onCreate, also after the activity is recreated.
        update()
    }

    /**
     * Loads the product again; RemoveAdsByVoucherDialog calls this when it closes.
     */
    fun update() {
        viewModel.updateShop()
    }

    private fun setViewState(viewState: ViewState) {
        showFragment(
            when (viewState) {
                ViewState.LOADING -> LoadingFragment()
                // The view model must hold a message when it posts MESSAGE, or the !! throws.
                ViewState.MESSAGE -> MessageFragment.newInstance(viewModel.getMessage()!!)
                // Each RESULT state builds a new ShopFragment, so an update replaces the one
                // shown.
                ViewState.RESULT -> ShopFragment()
            }
        )
    }

    /**
     * commitAllowingStateLoss lets a state posted after onSaveInstanceState still swap the
     * fragment, at the cost that the swap may be lost if the activity is restored.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentFrameShop, fragment)
            .commitAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
