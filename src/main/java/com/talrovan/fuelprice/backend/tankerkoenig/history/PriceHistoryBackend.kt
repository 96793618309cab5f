/*
 * Fetches the price history for one id, declaring both adapter exceptions so Java callers must
 * handle them.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.history

import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory

interface PriceHistoryBackend {

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getPriceHistory(id: String): PriceHistory
}
