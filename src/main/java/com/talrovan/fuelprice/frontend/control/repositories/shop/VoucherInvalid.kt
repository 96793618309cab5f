/*
 * VoucherResults case for blank input or any non-redeemed backend state.
 */
package com.talrovan.fuelprice.frontend.control.repositories.shop

object VoucherInvalid : VoucherResults()
