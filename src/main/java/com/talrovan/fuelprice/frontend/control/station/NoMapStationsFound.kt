package com.talrovan.fuelprice.frontend.control.station

/**
 * Data-free MapStationResults case, distinct from the error and markers cases.
 */
object NoMapStationsFound: MapStationResults()
