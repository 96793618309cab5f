/*
 * Result when a location search finds no stations near the point.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.list

object NoStationsFoundIncreaseRadius : StationsResults() {
}
