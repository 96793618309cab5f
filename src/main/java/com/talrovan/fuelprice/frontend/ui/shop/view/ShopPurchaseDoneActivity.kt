/*
 * Shows a static confirmation screen once a purchase has completed. Its only action is the
 * continue button, which finishes this activity and returns to the screen beneath it.
 */
package com.talrovan.fuelprice.frontend.ui.shop.view

import android.os.Bundle
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityShopPurchaseDoneBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity

class ShopPurchaseDoneActivity : BaseThemeActivity() {
    private lateinit var viewBinding: ActivityShopPurchaseDoneBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installs the window's decor view before the activity is created
        window.decorView
        super.onCreate(savedInstanceState)
        viewBinding = ActivityShopPurchaseDoneBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Nothing is passed back; finishing just pops this screen.
        viewBinding.buttonPurchaseDoneNext.setOnClickListener { finish() }
    }
}
