/*
 * Gives the shop screens one entry point: product lookup, purchase launch and purchase clearing go
 * straight to the Google Play billing backend with the caller's callback, while voucher redemption
 * runs as a coroutine on the IO dispatcher and turns the backend outcome into a VoucherResults
 * case.
 */
package com.talrovan.fuelprice.frontend.control.repositories.shop

import android.app.Activity

import com.talrovan.fuelprice.backend.talrovan.VoucherBackend
import com.talrovan.fuelprice.backend.googleplay.GooglePlayIABBackend
import com.talrovan.fuelprice.domain.lib.Callback
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.product.Product
import com.talrovan.fuelprice.domain.objects.voucher.VoucherState
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.lang3.StringUtils

class ShopRepository(
    private val googlePlayIABBackend: GooglePlayIABBackend,
    private val voucherBackend: VoucherBackend,
    private val trackingService: TrackingService,
    private val exceptionService: ExceptionService
) {
    fun loadProduct(productId: String, callback: Callback<Product?>) =
        googlePlayIABBackend.getProductDetails(productId, callback)

    fun launchPurchaseFlow(activity: Activity, productId: String, callback: Callback<Void?>) =
        googlePlayIABBackend.launchPurchaseFlow(activity, productId, callback)

    fun clearPurchase(productId: String, callback: Callback<Void?>) =
        googlePlayIABBackend.clearPurchase(productId, callback)

    /**
     * Blank input gives VoucherInvalid with no tracking or backend call; VALID_REDEEMED gives
     * VoucherRedeemed; any other state gives VoucherInvalid; a thrown Exception is reported and
     * gives VoucherErrorOccurred.
     */
    suspend fun redeemVoucher(voucher: String): VoucherResults = withContext(Dispatchers.IO) {
        if (StringUtils.isBlank(voucher))
            return@withContext VoucherInvalid

        // Strips leading and trailing chars up to space, including control characters, so "
        // AB12\n" becomes "AB12".
        val trimmedVoucher = voucher.trim { it <= ' ' }

        // Runs before the backend call, so requests that fail are counted too.
        trackingService.trackEvent(Event.REQUEST_TALROVAN_VOUCHER)

        return@withContext try {
            when (voucherBackend.redeem(trimmedVoucher)) {
                VoucherState.VALID_REDEEMED -> VoucherRedeemed
                else -> VoucherInvalid
            }
        } catch (e: Exception) {
            exceptionService.report(e)
            VoucherErrorOccurred
        }
    }
}
