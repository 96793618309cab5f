/*
 * Closed set of outcomes RedeemCoupon returns, so a when over them is exhaustive.
 */
package com.talrovan.fuelprice.frontend.control.shop

sealed class CouponResults
