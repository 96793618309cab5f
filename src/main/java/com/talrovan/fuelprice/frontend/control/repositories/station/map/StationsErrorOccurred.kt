/*
 * Station lookup outcome when the search threw and was reported.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.map

object StationsErrorOccurred : StationMapResults()
