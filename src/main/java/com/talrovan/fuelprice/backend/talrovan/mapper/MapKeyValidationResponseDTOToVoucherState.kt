package com.talrovan.fuelprice.backend.talrovan.mapper

import com.talrovan.fuelprice.backend.talrovan.dto.KeyValidationResponseDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.voucher.VoucherState

/**
 * Maps a [KeyValidationResponseDTO] to the app's [VoucherState].
 *
 *  - A successful response means the voucher is `VALID_REDEEMED`.
 *  - Any non-success response collapses to `INVALID`.
 */
class MapKeyValidationResponseDTOToVoucherState : Function<KeyValidationResponseDTO, VoucherState> {
    /**
     * Only isSuccess is read, so every failure reason in the response maps to the same INVALID
     * state and callers cannot tell them apart.
     */
    override fun apply(input: KeyValidationResponseDTO): VoucherState {
        return if (input.success) VoucherState.VALID_REDEEMED else VoucherState.INVALID
    }
}
