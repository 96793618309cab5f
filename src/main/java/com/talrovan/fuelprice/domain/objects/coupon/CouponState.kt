/*
 * Two coupon outcomes: invalid, or valid and already redeemed.
 */
package com.talrovan.fuelprice.domain.objects.coupon

enum class CouponState {
    INVALID,
    VALID_REDEEMED
}
