package com.talrovan.fuelprice.frontend.control.station

/**
 * Data-free StationsResults case, kept separate from NoStationsFoundIncreaseRadius.
 */
object NoStationsFound: StationsResults()
