package com.talrovan.fuelprice.frontend.control.station

/**
 * Data-free MapStationResults case carrying no error details or cause.
 */
object MapStationsErrorOccurred: MapStationResults()
