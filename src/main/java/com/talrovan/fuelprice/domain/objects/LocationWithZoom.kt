/*
 * Pairs a Location with a zoom level, 13 unless another is given.
 */
package com.talrovan.fuelprice.domain.objects

data class LocationWithZoom(val location: Location, val zoom: Float = 13f)
