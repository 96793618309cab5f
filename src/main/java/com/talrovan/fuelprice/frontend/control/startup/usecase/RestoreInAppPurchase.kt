/*
 * Asks the billing backend for the no-ads product's details and, when it reports that product as
 * purchased, stores ads as disabled in preferences. The result arrives through the callback, so
 * invoke can return before the flag is written.
 */
package com.talrovan.fuelprice.frontend.control.startup.usecase

import com.talrovan.fuelprice.backend.googleplay.GooglePlayIABBackend
import com.talrovan.fuelprice.domain.Constants
import com.talrovan.fuelprice.domain.lib.Callback
import com.talrovan.fuelprice.domain.objects.product.Product
import com.talrovan.fuelprice.domain.objects.product.ProductStatus
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

/**
 * Checks for already purchased features and restores them if possible
 */
class RestoreInAppPurchase(
    private val googlePlayIABBackend: GooglePlayIABBackend,
    private val preferencesRepository: PreferencesRepository
) {

    operator fun invoke() {
        googlePlayIABBackend.getProductDetails(
            Constants.Feature.NO_ADS.googlePlayIABName,
            object : Callback<Product?> {
                override fun onSuccess(result: Product?) {
                    // A null result or any other status leaves the ads flag as it was; this code
                    // only ever sets it to true, never clears it.
                    if (result?.status == ProductStatus.PURCHASED) {
                        preferencesRepository.setAdsDisabled(true)
                    }
                }

                override fun onError(throwable: Throwable?) {
                    //errors are ignored
                }
            })
    }
}
