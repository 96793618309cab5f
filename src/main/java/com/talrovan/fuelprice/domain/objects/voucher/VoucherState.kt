/*
 * The two states a voucher can be in: invalid, or valid and redeemed.
 */
package com.talrovan.fuelprice.domain.objects.voucher

enum class VoucherState {
    INVALID,
    VALID_REDEEMED
}
