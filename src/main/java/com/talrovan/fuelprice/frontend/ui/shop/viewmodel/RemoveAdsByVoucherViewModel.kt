/*
 * Redeems a voucher through ShopRepository and reports the outcome to the dialog through LiveData.
 * redeemVoucher switches to LOADING, awaits the repository in viewModelScope, then either returns
 * to INPUT with an error string resource or enables the ads-disabling feature and fires
 * closeDialog.
 */
package com.talrovan.fuelprice.frontend.ui.shop.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.frontend.control.repositories.shop.ShopRepository
import com.talrovan.fuelprice.frontend.control.repositories.shop.VoucherErrorOccurred
import com.talrovan.fuelprice.frontend.control.repositories.shop.VoucherInvalid
import com.talrovan.fuelprice.frontend.control.repositories.shop.VoucherRedeemed
import com.talrovan.fuelprice.frontend.control.services.FeatureService
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByVoucherViewModel.RemoveAdsByVoucherViewState.INPUT
import com.talrovan.fuelprice.frontend.ui.shop.viewmodel.RemoveAdsByVoucherViewModel.RemoveAdsByVoucherViewState.LOADING
import kotlinx.coroutines.launch

class RemoveAdsByVoucherViewModel(
    private val shopRepository: ShopRepository,
    private val featureService: FeatureService
) : ViewModel() {

    /**
     * Starts at INPUT, so an observer sees the input form before any redeem call.
     */
    val viewState = MutableLiveData<RemoveAdsByVoucherViewState>(INPUT)
    /**
     * Holds a string resource id; it stays unset until the first failure and then keeps the last
     * message.
     */
    val errorTextRes = MutableLiveData<Int>()
    val closeDialog = SingleLiveEvent()

    fun redeemVoucher(voucherCode: String) {
        // Set before launching so the progress bar shows while the repository call is pending.
        viewState.value = LOADING
        viewModelScope.launch {
            // The result is matched by type; a result of any other type takes the empty else
            // branch.
            when (shopRepository.redeemVoucher(voucherCode)) {
                is VoucherInvalid -> {
                    viewState.value = INPUT
                    errorTextRes.value = R.string.shop_remove_ads_coupon_invalid
                }
                is VoucherRedeemed -> {
                    // Success does not reset the state to INPUT, since the dialog closes instead.
                    featureService.setAvailable("featureDisableAds", true)
                    closeDialog.send()
                }
                is VoucherErrorOccurred -> {
                    viewState.value = INPUT
                    errorTextRes.value = R.string.shop_remove_ads_connection_error
                }
                else -> {}
            }
        }
    }

    enum class RemoveAdsByVoucherViewState {
        INPUT,
        LOADING
    }
}
