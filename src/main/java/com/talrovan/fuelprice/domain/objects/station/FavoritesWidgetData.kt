/*
 * Serializable snapshot of a favorites widget's content; timeLoaded defaults to the moment the
 * instance is constructed.
 */
package com.talrovan.fuelprice.domain.objects.station

import java.io.Serializable

import org.joda.time.DateTime

data class FavoritesWidgetData(
    val groupName: String,
    val stations: List<GasStationOnWidget>,
    val fuelType: FuelType,
    val timeLoaded: DateTime = DateTime.now(),
    val moreFavoritesInApp: Boolean,
) : Serializable
