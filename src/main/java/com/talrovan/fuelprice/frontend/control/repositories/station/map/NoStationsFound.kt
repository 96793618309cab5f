/*
 * Station lookup outcome when the search returned no stations.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.map

object NoStationsFound : StationMapResults()
