/*
 * Maps a map marker's price grade to an Android color resource id, with YELLOW shown as orange and
 * any other grade falling back to gray.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker
import com.talrovan.fuelprice.frontend.control.R

class GetColorForPriceGrade {

    operator fun invoke(grade: GasStationMapMarker.PriceGrade): Int {
        return when (grade) {
            GasStationMapMarker.PriceGrade.GREEN -> R.color.green_400
            GasStationMapMarker.PriceGrade.YELLOW -> R.color.orange_400
            GasStationMapMarker.PriceGrade.RED -> R.color.red_400
            else -> R.color.gray_500
        }
    }
}
