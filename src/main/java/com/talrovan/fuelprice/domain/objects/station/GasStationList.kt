/*
 * Wraps a station list with an optional search mode and offers emptiness checks.
 */
package com.talrovan.fuelprice.domain.objects.station

import com.talrovan.fuelprice.domain.objects.SearchMode
import com.google.android.gms.common.util.CollectionUtils

data class GasStationList(
    val stations: List<GasStation>,
    val searchMode: SearchMode? = null
)  {

    /**
     * Delegates to the Play services collection helper, so an empty list makes this true and
     * isNotEmpty false.
     */
    val isEmpty: Boolean
        get() = CollectionUtils.isEmpty(stations)

    val isNotEmpty: Boolean
        get() = !isEmpty

}
