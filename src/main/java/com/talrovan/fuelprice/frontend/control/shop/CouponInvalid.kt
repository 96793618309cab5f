/*
 * RedeemCoupon's result for a blank code or any non-redeemed state.
 */
package com.talrovan.fuelprice.frontend.control.shop

object CouponInvalid : CouponResults()
