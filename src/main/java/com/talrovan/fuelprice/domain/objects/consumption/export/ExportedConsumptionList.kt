/*
 * Root of the exported consumption list formats, which are told apart in JSON by a "version"
 * property.
 */
package com.talrovan.fuelprice.domain.objects.consumption.export

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "version")
/**
 * A "version" of "1" maps to ExportedConsumptionListV1, and "2" maps to ExportedConsumptionListV2.
 */
@JsonSubTypes(
        JsonSubTypes.Type(value = ExportedConsumptionListV1::class, name = "1"),
        JsonSubTypes.Type(value = ExportedConsumptionListV2::class, name = "2"))
sealed class ExportedConsumptionList
