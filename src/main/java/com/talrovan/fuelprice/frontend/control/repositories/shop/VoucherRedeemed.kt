/*
 * VoucherResults case returned only for a VALID_REDEEMED backend state.
 */
package com.talrovan.fuelprice.frontend.control.repositories.shop

object VoucherRedeemed : VoucherResults()
