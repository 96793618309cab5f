/*
 * VoucherResults case returned when the redeem call threw an exception.
 */
package com.talrovan.fuelprice.frontend.control.repositories.shop

object VoucherErrorOccurred : VoucherResults()
