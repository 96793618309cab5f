/*
 * Drives the no-ads shop screen: it loads the NO_ADS product from the Google Play billing backend,
 * reconciles its status with the stored ads-disabled flag, and starts or clears the purchase.
 * updateShop posts LOADING, then either RESULT with the product held in product, or MESSAGE with
 * an error held in message. onPurchaseButtonClicked chains the purchase flow into a fresh product
 * lookup and reports done or pending through one-shot events. In every other case it falls back to
 * updateShop. The ads-disabled preference is written whenever a purchase is seen and reset by
 * clearPurchase.
 */
package com.talrovan.fuelprice.frontend.ui.shop.viewmodel

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrovan.fuelprice.backend.googleplay.GooglePlayIABBackend
import com.talrovan.fuelprice.domain.Constants
import com.talrovan.fuelprice.domain.lib.Callback
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.product.Product
import com.talrovan.fuelprice.domain.objects.product.ProductStatus
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState

class ShopViewModel(
    private val googlePlayIABBackend: GooglePlayIABBackend,
    internal val preferencesRepository: PreferencesRepository,
    trackEvent: TrackEvent
) : ViewModel() {

    /**
     * product and message are set before the matching view state is posted, so observers reacting
     * to RESULT or MESSAGE read them through the getters.
     */
    private var product: Product? = null
    private var message: Message? = null
    val viewStateLiveData = MutableLiveData<ViewState>()
    val eventPurchaseDone = SingleLiveEvent()
    val eventPurchasePending = SingleLiveEvent()

    init {
        trackEvent(Event.SCREEN_SHOP)
    }

    fun getProduct(): Product? {
        return product
    }

    fun setProduct(product: Product?) {
        this.product = product
    }

    fun getMessage(): Message? {
        return message
    }

    fun setMessage(message: Message?) {
        this.message = message
    }

    fun updateShop() {
        // postValue accepts calls from any thread, so the backend callbacks below can report state
        // without switching to the main thread.
        viewStateLiveData.postValue(ViewState.LOADING)
        googlePlayIABBackend.getProductDetails(
            Constants.Feature.NO_ADS.googlePlayIABName,
            object : Callback<Product?> {
                override fun onSuccess(result: Product?) {
                    setProduct(result)

                    if (preferencesRepository.areAdsDisabled()) {
                        // A stored ads-disabled flag takes precedence over the store, so the
                        // product is shown as PURCHASED whatever status Play returned.
                        setProduct(result!!.copy(result.id, result.price, ProductStatus.PURCHASED))
                    }

                    // A PURCHASED status from Play persists the flag as well, so the preference
                    // and the shown product agree afterwards.
                    if (getProduct()?.status == ProductStatus.PURCHASED) {
                        preferencesRepository.setAdsDisabled(true)
                    }

                    viewStateLiveData.postValue(ViewState.RESULT)
                }

                override fun onError(throwable: Throwable?) {
                    setMessage(Message.error(R.string.shop_remove_ads_connection_error))
                    viewStateLiveData.postValue(ViewState.MESSAGE)
                }
            }
        )
    }

    fun onPurchaseButtonClicked(activity: Activity) {
        googlePlayIABBackend.launchPurchaseFlow(
            activity,
            Constants.Feature.NO_ADS.googlePlayIABName,
            object : Callback<Void?> {
                override fun onSuccess(result: Void?) {
                    googlePlayIABBackend.getProductDetails(
                        Constants.Feature.NO_ADS.googlePlayIABName,
                        object : Callback<Product?> {
                            override fun onSuccess(result: Product?) {
                                // The outcome depends on the product status read after the flow,
                                // not on the flow's own empty result. PURCHASED stores the flag
                                // and signals done, and PENDING signals pending without touching
                                // the flag. Anything else, including a null product, reloads the
                                // shop.
                                if (result?.status == ProductStatus.PURCHASED) {
                                    preferencesRepository.setAdsDisabled(true)
                                    eventPurchaseDone.send()
                                } else if (result?.status == ProductStatus.PENDING) {
                                    eventPurchasePending.send()
                                } else {
                                    updateShop()
                                }
                            }
                        }
                    )
                }

                // A failed purchase flow reloads the shop so the screen shows the current product
                // state.
                override fun onError(throwable: Throwable?) {
                    updateShop()
                }
            }
        )
    }

    fun clearPurchase() {
        // The flag is cleared before the backend call, so the following updateShop does not
        // re-mark the product as PURCHASED from the preference. Both outcomes reload the shop.
        preferencesRepository.setAdsDisabled(false)
        googlePlayIABBackend.clearPurchase(
            Constants.Feature.NO_ADS.googlePlayIABName,
            object : Callback<Void?> {
                override fun onSuccess(result: Void?) {
                    updateShop()
                }

                override fun onError(throwable: Throwable?) {
                    updateShop()
                }
            }
        )
    }

    /**
     * A successful coupon reuses the purchase-done event, so the screen handles both paths the
     * same way.
     */
    fun onCouponCodeRedeemedSuccessfully() {
        eventPurchaseDone.send()
    }

}
