package com.talrovan.fuelprice.frontend.control.station

/**
 * Data-free StationsResults case, an outcome separate from NoStationsFound.
 */
object NoStationsFoundIncreaseRadius: StationsResults()
