/*
 * Result when a route search finds no stations.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.list

object NoStationsFound : StationsResults() {
}
