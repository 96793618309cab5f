package com.talrovan.fuelprice.frontend.control.station

/**
 * Control-layer class for possible outcomes of a station details request.
 */
sealed class DetailResults
