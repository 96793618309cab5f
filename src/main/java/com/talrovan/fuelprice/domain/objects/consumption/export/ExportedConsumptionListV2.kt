/*
 * Format-2 export list, chosen when "version" is "2", holding V2 entries.
 */
package com.talrovan.fuelprice.domain.objects.consumption.export

data class ExportedConsumptionListV2(
        val entries: List<ExportedConsumptionV2>) : ExportedConsumptionList()
