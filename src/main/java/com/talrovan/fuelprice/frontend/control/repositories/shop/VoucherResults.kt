/*
 * Sealed result type of ShopRepository.redeemVoucher, matched by callers case by case.
 */
package com.talrovan.fuelprice.frontend.control.repositories.shop

sealed class VoucherResults
