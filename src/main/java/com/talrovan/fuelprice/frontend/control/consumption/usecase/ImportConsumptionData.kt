/*
 * Replaces all stored consumption entries with an imported list on the IO dispatcher, then tracks
 * an import event. Every current row is deleted before any insert, so afterwards only imported
 * entries remain.
 */
package com.talrovan.fuelprice.frontend.control.consumption.usecase

import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.consumption.export.ExportedConsumptionList
import com.talrovan.fuelprice.domain.objects.consumption.export.ExportedConsumptionListV1
import com.talrovan.fuelprice.domain.objects.consumption.export.ExportedConsumptionListV2
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportConsumptionData(
    private val consumptionDatabase: ConsumptionDatabase,
    private val trackEvent: TrackEvent
) {

    suspend operator fun invoke(data: ExportedConsumptionList): Unit = withContext(Dispatchers.IO) {
        // Existing entries are replaced entirely by the imported ones
        consumptionDatabase.selectAll().forEach { consumptionDatabase.delete(it) }

        // V1 and V2 entries are distinct types, so each branch calls its own toConsumption;
        // entries are inserted in list order, and an empty list leaves the table empty.
        when (data) {
            is ExportedConsumptionListV1 -> {
                data.entries.forEach { consumptionDatabase.insert(it.toConsumption()) }
            }
            is ExportedConsumptionListV2 -> {
                data.entries.forEach { consumptionDatabase.insert(it.toConsumption()) }
            }
        }

        // Reached only after all deletes and inserts succeed; a database exception skips tracking.
        trackEvent(Event.EVENT_CONSUMPTION_IMPORT)
    }
}
