/*
 * Maps the list and map views to string ids and back.
 */
package com.talrovan.fuelprice.domain.objects.station

enum class GasStationViewState(val internalId: String) {

    LIST(internalId = "list"),
    MAP(internalId = "map");

    companion object {

        @JvmStatic
        fun getByName(internalId: String): GasStationViewState {
            return values().find { it.internalId == internalId }
                    ?: throw IllegalArgumentException("Unknown internalId \"$internalId\"")
        }
    }

}
