/*
 * RedeemCoupon's result when the backend reports VALID_REDEEMED and ads get disabled.
 */
package com.talrovan.fuelprice.frontend.control.shop

object CouponRedeemed : CouponResults()
