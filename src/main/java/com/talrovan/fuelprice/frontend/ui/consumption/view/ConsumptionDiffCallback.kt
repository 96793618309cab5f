/*
 * Supplies RecyclerView diffing for consumption lists. Items are identified by their hash code as
 * a string, and a fixed consumption with -1.0 values is handed to the base class as the header
 * placeholder.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.view

import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.ui.internal.utils.HeaderListDiffCallback
import org.joda.time.DateTime

class ConsumptionDiffCallback(
    oldList: List<Consumption>,
    newList: List<Consumption>
) : HeaderListDiffCallback<Consumption>(oldList, newList, HEADER_PLACEHOLDER) {
    override fun getItemId(item: Consumption): String = item.hashCode().toString()

    companion object {
        private val HEADER_PLACEHOLDER = Consumption(DateTime.now(), -1.0, -1.0, -1.0)
    }
}
