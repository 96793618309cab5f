/*
 * Reads JSON from a content URI on the IO dispatcher and parses it into the
 * ExportedConsumptionList that ImportConsumptionData takes.
 */
package com.talrovan.fuelprice.frontend.control.consumption.usecase

import android.content.Context
import android.net.Uri
import com.talrovan.fuelprice.backend.tankerkoenig.internal.common.IOUtils
import com.talrovan.fuelprice.domain.objects.consumption.export.ExportedConsumptionList
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadExportedConsumptionData(private val applicationContext: Context) {
    suspend operator fun invoke(uri: Uri) = withContext(Dispatchers.IO) {
        // The !! throws when the resolver returns no stream; use closes it after it is read fully.
        val json = applicationContext.contentResolver.openInputStream(uri)!!.use {
            IOUtils.toString(it)
        }

        jacksonObjectMapper().readValue(json, ExportedConsumptionList::class.java)!!
    }
}
