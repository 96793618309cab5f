/*
 * Runs deferred housekeeping on a new background thread. After a 5 s pause, it removes
 * place-history entries older than fourteen days, then loads the remove_ads product and enables
 * the ad-free feature if the product is purchased. Any exception thrown by these steps is passed
 * to ExceptionService instead of ending the thread.
 */
package com.talrovan.fuelprice.frontend.control.services

import android.os.Looper
import com.talrovan.fuelprice.domain.lib.Callback
import com.talrovan.fuelprice.domain.objects.product.Product
import com.talrovan.fuelprice.domain.objects.product.ProductStatus
import com.talrovan.fuelprice.frontend.control.repositories.shop.ShopRepository
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService

class StartupService(
    private val placeHistoryService: PlaceHistoryService,
    private val shopRepository: ShopRepository,
    private val featureService: FeatureService,
    private val exceptionService: ExceptionService
) {

    fun scheduleStartupTasks() {
        Thread {
            // Gives this worker thread a Looper, which Android APIs that create a Handler on the
            // calling thread require.
            Looper.prepare()

            try {
                // Waits DELAY_MS (5000 ms) before doing any work.
                Thread.sleep(DELAY_MS.toLong())

                cleanUpPlaceHistory()
                // Runs after the history cleanup, so an exception thrown there also skips this
                // purchase check.
                validateGooglePlayInAppPurchases()
            } catch (e: Exception) {
                exceptionService.report(e)
            }
        }.start()
    }

    private fun validateGooglePlayInAppPurchases() {
        shopRepository.loadProduct("remove_ads", object : Callback<Product?> {
            override fun onSuccess(result: Product?) {
                // A null result or any other status leaves the feature as it was; this path never
                // sets it to false.
                if (result?.status == ProductStatus.PURCHASED) {
                    featureService.setAvailable("featureDisableAds", true)
                }
            }

            override fun onError(throwable: Throwable?) {
            }
        })
    }

    private fun cleanUpPlaceHistory() {
        // 1000·60·60·24·14 = 1,209,600,000, which still fits in an Int; it is widened to Long
        // before the subtraction.
        val fourteenDaysInMilliseconds = 1000 * 60 * 60 * 24 * 14
        val fourteenDaysBackFromNow = System.currentTimeMillis() - fourteenDaysInMilliseconds.toLong()
        placeHistoryService.removeFromHistoryOlderThan(fourteenDaysBackFromNow)
    }

    companion object {
        private const val DELAY_MS = 5000
    }
}
