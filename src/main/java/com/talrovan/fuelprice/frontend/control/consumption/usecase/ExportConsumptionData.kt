/*
 * Exports every stored consumption entry as a JSON file, named by the caller, into the shared
 * Downloads folder. Database rows are mapped to ExportedConsumptionV2, wrapped in an
 * ExportedConsumptionListV2 and serialized with Jackson. The JSON is then written through an
 * output stream chosen by API level: MediaStore on Android 10 and later, and a plain file in the
 * public Downloads directory before that.
 */
package com.talrovan.fuelprice.frontend.control.consumption.usecase

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.domain.objects.consumption.export.ExportedConsumptionListV2
import com.talrovan.fuelprice.domain.objects.consumption.export.ExportedConsumptionV2
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportConsumptionData(
    private val trackEvent: TrackEvent,
    private val consumptionDatabase: ConsumptionDatabase,
    private val applicationContext: Context
) {

    suspend operator fun invoke(fileName: String) =
        withContext(Dispatchers.IO) {
            // The export event is tracked first, so it is recorded even when reading or writing
            // fails afterwards.
            trackEvent.invoke(Event.EVENT_CONSUMPTION_EXPORT)

            val list = consumptionDatabase.selectAll()

            val objectMapper = jacksonObjectMapper()
            val json = objectMapper.writeValueAsString(
                ExportedConsumptionListV2(list.map { it.toExport() })
            )

            // From API 29 (Q) the file is created through MediaStore with a relative path instead
            // of a direct file path.
            val outputStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "application/json")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }

                val resolver = applicationContext.contentResolver
                // If the resolver returns no Uri, the !! throws NullPointerException and nothing
                // is written.
                val uri = resolver.insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    values
                )!!
                resolver.openOutputStream(uri)
            } else {
                val target = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString(), fileName
                )
                val fileOutputStream = FileOutputStream(target)

                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                MediaScannerConnection.scanFile(
                    applicationContext,
                    arrayOf(target.absolutePath),
                    null,
                    null
                )
                fileOutputStream
            }

            // openOutputStream can return null, and in that case the write is skipped without an
            // error; use closes the stream even when writing throws.
            outputStream?.use {
                // toByteArray encodes the JSON as UTF-8.
                it.write(json.toByteArray())
                it.flush()
            }
        }

    /**
     * The date is exported as its millis value, and all other fields are copied unchanged.
     */
    private fun Consumption.toExport() =
        ExportedConsumptionV2(
            date = date.millis,
            liter = liter,
            distanceInKm = distanceInKm,
            calculatedConsumption = calculatedConsumption,
            mileage = mileage,
            price = price,
            comment = comment
        )
}
