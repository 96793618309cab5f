/*
 * Turns a key validation response into a coupon state: a success flag of true gives
 * VALID_REDEEMED, while false, including the default of a flag that was never set, gives INVALID.
 */
package com.talrovan.fuelprice.backend.talrovan.mapper

import com.talrovan.fuelprice.backend.talrovan.dto.KeyValidationResponseDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.coupon.CouponState

class MapKeyValidationResponseDTOToCouponState : Function<KeyValidationResponseDTO, CouponState> {
    override fun apply(input: KeyValidationResponseDTO): CouponState =
        if (input.success) {
            CouponState.VALID_REDEEMED
        } else {
            CouponState.INVALID
        }
}
