/*
 * Lists result orderings with string ids; lookup by id returns the first match and falls back to
 * PRICE for any unknown id.
 */
package com.talrovan.fuelprice.domain.objects.station

enum class SearchResultOrder
(val internalId: String) {
    PRICE("price"),
    DISTANCE("distance");

    companion object {
        @JvmStatic
        fun getByName(internalId: String): SearchResultOrder {
            values().forEach {
                if (it.internalId == internalId) {
                    return it
                }
            }
            return PRICE
        }
    }
}
