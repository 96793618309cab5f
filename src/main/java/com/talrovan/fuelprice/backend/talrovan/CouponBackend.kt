/*
 * Redemption is delegated to a VoucherBackend built on the same HttpService, and its exceptions
 * pass through unchanged because nothing here catches them.
 */
package com.talrovan.fuelprice.backend.talrovan

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.coupon.CouponState
import com.talrovan.fuelprice.domain.objects.voucher.VoucherState

/**
 * Redeems a coupon with VoucherBackend's request and reports the outcome as a CouponState.
 */
class CouponBackend(httpService: HttpService) {

    private val voucherBackend = VoucherBackend(httpService)

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun redeem(coupon: String): CouponState =
        if (voucherBackend.redeem(coupon) == VoucherState.VALID_REDEEMED) {
            CouponState.VALID_REDEEMED
        } else {
            CouponState.INVALID
        }
}
