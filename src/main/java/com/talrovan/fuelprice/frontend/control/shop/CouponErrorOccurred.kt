/*
 * RedeemCoupon's result when the backend call throws an exception.
 */
package com.talrovan.fuelprice.frontend.control.shop

object CouponErrorOccurred : CouponResults()
