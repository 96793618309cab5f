package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.Price

class PriceDateComparator : Comparator<Price> {
    override fun compare(o1: Price, o2: Price): Int {
        // Prices without a timestamp sort before those with one and count as equal to each other,
        // so prices without a timestamp keep their relative order in a stable sort.
        return if (o1.lastChangeTimeStamp != null && o2.lastChangeTimeStamp != null) {
            o1.lastChangeTimeStamp!!.compareTo(o2.lastChangeTimeStamp!!)
        } else if (o1.lastChangeTimeStamp == null && o2.lastChangeTimeStamp == null) 0
        else if (o1.lastChangeTimeStamp == null) -1 else 1
    }
}
