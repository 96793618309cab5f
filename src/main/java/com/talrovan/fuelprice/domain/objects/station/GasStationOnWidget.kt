/*
 * Serializable station snapshot for a widget, holding a nullable price and optional opening and
 * closing texts, with isOpen the inverse of isClosed.
 */
package com.talrovan.fuelprice.domain.objects.station

import java.io.Serializable
import java.math.BigDecimal

data class GasStationOnWidget(
    val id: String,
    val title: String,
    val address: String,
    val price: BigDecimal?,
    val isClosed: Boolean,
    val opensAtText: String?,
    val closesAtText: String?
) : Serializable {

    val isOpen: Boolean
        get() = !isClosed

}
