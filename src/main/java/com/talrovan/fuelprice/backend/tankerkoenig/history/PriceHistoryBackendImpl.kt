/*
 * Fetches a price history over HTTP through HttpService.doGet, which deserialises the body into
 * PriceHistoryResponseDTO, then maps it to the domain PriceHistory. All failures leave as one of
 * two adapter exceptions: adapter exceptions pass through unchanged, IOException becomes
 * AdapterException, and anything else becomes UnexpectedAdapterException.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.history

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.backend.tankerkoenig.history.dto.PriceHistoryResponseDTO
import com.talrovan.fuelprice.backend.tankerkoenig.history.mapper.MapPriceHistoryResponseToPriceHistory
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import java.io.IOException

internal class PriceHistoryBackendImpl internal constructor(private var httpService: HttpService): PriceHistoryBackend {

    override fun getPriceHistory(id: String): PriceHistory {
        try {
            val response = httpService.doGet(getURL(id), PriceHistoryResponseDTO::class.java)
            return MapPriceHistoryResponseToPriceHistory().apply(response)
        } catch (e: AdapterException) {
            throw e

        } catch (e: UnexpectedAdapterException) {
            throw e

        } catch (e: IOException) {
            throw AdapterException(e)

        } catch (e: Exception) {
            throw UnexpectedAdapterException(e)
        }
    }

    private fun getURL(id: String): String {
        return "https://history-api.example/api/v4/history?id=${id}&apikey=YOUR_API_KEY"
    }
}
