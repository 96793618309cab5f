/*
 * Format-1 export list, chosen when "version" is "1", holding V1 entries.
 */
package com.talrovan.fuelprice.domain.objects.consumption.export

data class ExportedConsumptionListV1(
        val entries: List<ExportedConsumptionV1>) : ExportedConsumptionList()
