package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.Price

class PriceDateComparator : Comparator<Price> {
    override fun compare(o1: Price, o2: Price): Int {
        // If either timestamp is null the two prices count as equal, so prices without a timestamp
        // keep their relative order in a stable sort.
        return if (o1.lastChangeTimeStamp != null && o2.lastChangeTimeStamp != null) {
            o1.lastChangeTimeStamp!!.compareTo(o2.lastChangeTimeStamp!!)
        } else 0
    }
}
