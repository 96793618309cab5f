/*
 * Turns a typed coupon code into a redemption request and reports the outcome to the screen
 * through three observables. redeemCoupon strips the code down to letters and digits, sets the
 * view state to LOADING, and then runs the use case in viewModelScope. A redeemed coupon fires the
 * one-shot onRedeemed event. An invalid code or an error returns the state to INPUT and sets the
 * string resource to show as error text.
 */
package com.talrovan.fuelprice.frontend.ui.shop.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.frontend.control.shop.CouponErrorOccurred
import com.talrovan.fuelprice.frontend.control.shop.CouponInvalid
import com.talrovan.fuelprice.frontend.control.shop.CouponRedeemed
import com.talrovan.fuelprice.frontend.control.shop.usecase.RedeemCoupon
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByCouponViewModel.RemoveAdsByCouponViewState.INPUT
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByCouponViewModel.RemoveAdsByCouponViewState.LOADING

import kotlinx.coroutines.launch

class RemoveAdsByCouponViewModel(
    private val redeemCoupon: RedeemCoupon
) : ViewModel() {

    val viewState = MutableLiveData(INPUT)

    val errorTextRes = MutableLiveData<Int?>()

    val onRedeemed = SingleLiveEvent()

    fun redeemCoupon(couponCode: String) {
        // Only letters and digits survive, so for example "AB-12 c" is sent as "AB12c".
        val couponCodeSanitized = couponCode.filter(Char::isLetterOrDigit)
        viewState.value = LOADING
        viewModelScope.launch {
            // Explicit invoke: a plain call would resolve to this member function instead of the use case
            when (redeemCoupon.invoke(couponCodeSanitized)) {
                is CouponRedeemed -> onRedeemed.send()
                is CouponInvalid -> {
                    viewState.value = INPUT
                    errorTextRes.value = R.string.shop_remove_ads_coupon_invalid
                }
                is CouponErrorOccurred -> {
                    viewState.value = INPUT
                    errorTextRes.value = R.string.shop_remove_ads_connection_error
                }
            }
        }
    }

    /**
     * INPUT is the initial state of viewState. LOADING lasts from the call until an invalid or
     * failed result, and a successful redemption leaves it set.
     */
    enum class RemoveAdsByCouponViewState {
        INPUT,
        LOADING,
    }

}
