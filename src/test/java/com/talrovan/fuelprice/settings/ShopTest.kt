/*
 * Runs ShopActivity against BillingClient, whose static productDetails and purchases lists the
 * test fills, so what the shop offers and whether a purchase goes through are set beforehand.
 * openShop adds the one remove_ads product and waits until the purchase button is enabled; each
 * test then clicks and checks the next started activity and the ads flag. Both lists are emptied
 * after each test, so no product or purchase carries over into the next one.
 */
package com.talrovan.fuelprice.settings

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.shop.view.ShopActivity
import com.talrovan.fuelprice.frontend.ui.shop.view.ShopPurchaseDoneActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Shop: remove ads through the billing stand-in (unpaid unless the test adds a purchase) or a coupon (refused). */
class ShopTest : AppTest() {
    /**
     * A getter, so the repository is looked up in the current Koin container on each use.
     */
    private val prefs get() = KoinPlatform.getKoin().get<PreferencesRepository>()
    private lateinit var shop: ShopActivity
    /**
     * Looked up on each use, so it works only after openShop has assigned shop.
     */
    private val buy get() = shop.findViewById<Button>(R.id.buttonPurchase)

    @After
    fun emptyTheStore() {
        BillingClient.productDetails.clear()
        BillingClient.purchases.clear()
    }

    private fun openShop() {
        // The price text given here is what the button shows after "Buy for".
        BillingClient.productDetails += ProductDetails("remove_ads", BillingClient.ProductType.INAPP,
            ProductDetails.OneTimePurchaseOfferDetails("1,99 €"))
        shop = Robolectric.buildActivity(ShopActivity::class.java).setup().get()
        // The button may be missing or disabled until the product details arrive; the nullable
        // lookup lets the wait keep polling instead of throwing.
        waitUntil { shop.findViewById<Button?>(R.id.buttonPurchase)?.isEnabled == true }
    }

    @Test
    fun buyingIsAnsweredUnpaidSoAdsStayOn() {
        openShop()
        assertEquals("Buy for 1,99 €", buy.text.toString())
        buy.performClick()
        // With no purchase in the list, the flow ends with the button enabled again, no activity
        // started and ads still on.
        waitUntil { buy.isEnabled }
        assertNull(shadowOf(shop).nextStartedActivity)
        assertFalse(prefs.areAdsDisabled())
    }

    @Test
    fun aPurchaseInTheStoreLeadsToPurchaseDoneAndDisablesAds() {
        openShop()
        // The purchase is added after the shop has opened and before the click, so only the
        // purchase flow started by the click can find it.
        BillingClient.purchases += Purchase(listOf("remove_ads"), Purchase.PurchaseState.PURCHASED, "token-1")
        buy.performClick()
        // peek leaves the started intent in place for the assertion that follows.
        waitUntil { shadowOf(shop).peekNextStartedActivity() != null }
        assertEquals(ShopPurchaseDoneActivity::class.java.name, shadowOf(shop).nextStartedActivity.component!!.className)
        assertTrue(prefs.areAdsDisabled())
    }

    @Test
    fun couponIsRefusedByTheServerAndAnEmptyOrMalformedOneByTheApp() {
        // Accessed only for the side effect of the getter; the value is discarded.
        StandIns.server
        openShop()
        shop.findViewById<Button>(R.id.buttonRemoveAdsCoupon).performClick()
        waitUntil { true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val error = dialog.findViewById<TextView>(R.id.textViewVoucherError)!!
        fun redeem(code: String): String {
            // The error text is cleared before each attempt, so the wait below stops on this
            // attempt's message and not on the previous one.
            error.text = ""
            dialog.findViewById<EditText>(R.id.editTextVoucher)!!.setText(code)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { error.text.isNotEmpty() }
            return error.text.toString()
        }
        // an empty code, or one with no letter or digit, would reach the server as .../coupon//redeem (not found: "No connection")
        assertEquals(listOf("This code is not valid.", "This code is not valid.", "This code is not valid."),
            listOf(redeem("FREE-2025"), redeem(""), redeem(" -!")))
        // None of the three codes may turn ads off.
        assertFalse(prefs.areAdsDisabled())
    }
}
