/*
 * Tells the user that the payment is still pending. It holds no state beyond its view binding, and
 * its single button closes the screen and returns to the previous one.
 */
package com.talrovan.fuelprice.frontend.ui.shop.view

import android.os.Bundle
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityShopPurchasePaymentPendingBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity

class ShopPurchasePendingActivity : BaseThemeActivity() {
    private lateinit var viewBinding: ActivityShopPurchasePaymentPendingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installs the window's decor view before the activity is created
        window.decorView
        super.onCreate(savedInstanceState)
        viewBinding = ActivityShopPurchasePaymentPendingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Only closes this screen; the pending purchase itself is not touched here.
        viewBinding.buttonPurchasePaymentPendingNext.setOnClickListener { finish() }
    }
}
