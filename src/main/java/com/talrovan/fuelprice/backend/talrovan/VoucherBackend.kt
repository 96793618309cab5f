/*
 * Redeems a coupon code by sending a GET to a fixed remote URL with the code in its path, reading
 * the reply as a KeyValidationResponseDTO and mapping it to a VoucherState. Failures are turned
 * into one of two adapter exceptions depending on their cause.
 */
package com.talrovan.fuelprice.backend.talrovan

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.backend.talrovan.dto.KeyValidationResponseDTO
import com.talrovan.fuelprice.backend.talrovan.mapper.MapKeyValidationResponseDTOToVoucherState
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.voucher.VoucherState
import java.io.IOException

class VoucherBackend(private val httpService: HttpService) {
    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun redeem(coupon: String): VoucherState {
        try {
            val dto = httpService.doGet("https://api.fuelvendor.example/api/coupon/${coupon}/redeem", KeyValidationResponseDTO::class.java)
            return MapKeyValidationResponseDTOToVoucherState().apply(dto)
        } catch (e: IOException) {
            throw AdapterException(e)
        } catch (e: Exception) {
            throw UnexpectedAdapterException(e)
        }
    }
}
