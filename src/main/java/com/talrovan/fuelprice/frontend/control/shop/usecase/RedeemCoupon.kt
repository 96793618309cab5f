/*
 * Redeems a coupon code against the backend on the IO dispatcher and maps the outcome to a
 * CouponResults value, and a successful redemption also turns ads off in preferences. Blank input
 * is rejected locally, with no tracking and no network call. Otherwise an event is tracked and the
 * trimmed code is sent, and any exception is reported and turned into an error result.
 */
package com.talrovan.fuelprice.frontend.control.shop.usecase

import com.talrovan.fuelprice.backend.talrovan.CouponBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.coupon.CouponState
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.shop.CouponErrorOccurred
import com.talrovan.fuelprice.frontend.control.shop.CouponInvalid
import com.talrovan.fuelprice.frontend.control.shop.CouponRedeemed
import com.talrovan.fuelprice.frontend.control.shop.CouponResults
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils

class RedeemCoupon(
    private val trackEvent: TrackEvent,
    private val trackException: TrackException,
    private val couponBackend: CouponBackend,
    private val preferencesRepository: PreferencesRepository
) {

    suspend operator fun invoke(coupon: String): CouponResults {
        return withContext(Dispatchers.IO) {
            if (StringUtils.isBlank(coupon)) return@withContext CouponInvalid

            // StringUtils.trim strips leading and trailing whitespace and control characters, so "
            // ABC " is sent as "ABC".
            val trimmed = StringUtils.trim(coupon)
            trackEvent(Event.REQUEST_TALROVAN_COUPON)
            try {
                 val state = couponBackend.redeem(trimmed)

                if (state == CouponState.VALID_REDEEMED) {
                    preferencesRepository.setAdsDisabled(true)
                    CouponRedeemed
                } else {
                    // Any state other than VALID_REDEEMED counts as invalid and leaves preferences
                    // unchanged.
                    CouponInvalid
                }
            } catch (e: Exception) {
                trackException(e)
                CouponErrorOccurred
            }
        }
    }
}
