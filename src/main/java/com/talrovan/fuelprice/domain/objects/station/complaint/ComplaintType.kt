/*
 * Lists the complaint kinds. Each has a string id, flags for whether a correction may be sent and
 * whether it is numeric, and an optional check of the correction text.
 */
package com.talrovan.fuelprice.domain.objects.station.complaint

import com.talrovan.fuelprice.domain.lib.Function
import org.apache.commons.lang3.StringUtils

enum class ComplaintType(val id: String, val isCorrectionAllowed: Boolean, val isNumeric: Boolean, val correctionFunction: Function<String, Boolean>?) {
    WRONG_STATION_NAME("wrongPetrolStationName", true, false, Function { StringUtils.isNotBlank(it) }),
    WRONG_STATUS_OPEN("wrongStatusOpen", false, false, null),
    WRONG_STATUS_CLOSED("wrongStatusClosed", false, false, null),
    WRONG_PRICE_E5("wrongPriceE5", true, true, Function { it.toParseableDouble().toDouble() > 0.0 }),
    WRONG_PRICE_E10("wrongPriceE10", true, true, Function { it.toParseableDouble().toDouble() > 0.0 }),
    WRONG_PRICE_DIESEL("wrongPriceDiesel", true, true, Function { it.toParseableDouble().toDouble() > 0.0 });
}
